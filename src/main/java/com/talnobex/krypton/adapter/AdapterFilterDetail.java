/*
 * Shows a JSON array of filter groups as a RecyclerView list. Each row shows the group's "title"
 * and a nested grid of the group's "val" array. That grid is driven by AdapterFilterDetailChild,
 * which receives both the values and the whole group object.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;

public class AdapterFilterDetail extends RecyclerView.Adapter <AdapterFilterDetail.ViewHolder>{

    private OnInterfaceListener listener;

    private Context context;
    private JSONArray lists;

    public AdapterFilterDetail(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_filter_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        JSONObject object = JsonUtils.getJsonObject(lists, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object,"title"));
        // A new child adapter and layout manager are made on every bind, so a recycled row never
        // keeps showing the previous group's values.
        JSONArray array = JsonUtils.getJsonArray(object,"val");
        AdapterFilterDetailChild detailChild = new AdapterFilterDetailChild(context,array, object);
        // Three columns per row; for example, seven values fill grid rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        holder.rv_child.setLayoutManager(gridLayoutManager);
        holder.rv_child.setAdapter(detailChild);
        if(position == lists.size() -1){
            holder.view_bottom.setVisibility(View.GONE);
        }else {
            holder.view_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows, so onBindViewHolder, which calls lists.size(), only runs
        // when the array exists.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    // 设置对外回调
    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    // 回调接口
    public interface OnInterfaceListener {
        void onSelected(JSONObject object);
    }

    /**
     * ButterKnife.bind in the constructor fills the four annotated fields, so they are usable as
     * soon as onCreateViewHolder returns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_all)
        LinearLayout ll_all;
        @BindView(R.id.view_bottom)
        View view_bottom;
        @BindView(R.id.rv_child)
        RecyclerView rv_child;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
