/*
 * Shows each violation object of the array as a row. A tap on the row's pay button is forwarded,
 * with that row's own JSONObject, to the single listener the screen registers. The listener may be
 * set before or after rows are bound, because each click reads the field at the moment it fires.
 * With no listener set, taps do nothing, and taps elsewhere on the row are not handled.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;

/**
 * Violation rows: "title", "price", "reason" and "time". The row's "去处理" button passes the row
 * to the listener, which goes on to pay the fine.
 */
public class AdapterFinesList extends RecyclerView.Adapter <AdapterFinesList.ViewHolder>{

    /**
     * Null until setInterfaceListener is called; it is checked on every click.
     */
    private OnInterfaceListener listener;

    private Context context;
    private JSONArray lists;

    public AdapterFinesList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_fines_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final JSONObject object = JsonUtils.getJsonObject(lists, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object,"title"));
        // The price is shown with the ¥ sign in front, so a price of 200 shows as ¥200.
        holder.tv_price.setText("\u00a5" + JsonUtils.getJsonString(object,"price"));
        holder.tv_reason.setText(JsonUtils.getJsonString(object,"reason"));
        holder.tv_time.setText(JsonUtils.getJsonString(object,"time"));
        // The listener is replaced on each bind, so a recycled holder always reports the object it
        // now shows, not the one it showed first.
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(object);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    // 设置对外回调
    public void setInterfaceListener(OnInterfaceListener listener) {
        // Replaces any earlier listener; passing null turns taps off.
        this.listener = listener;
    }

    // 回调接口
    public interface OnInterfaceListener {
        void onSelected(JSONObject object);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_reason)
        TextView tv_reason;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_pay)
        TextView tv_pay;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
