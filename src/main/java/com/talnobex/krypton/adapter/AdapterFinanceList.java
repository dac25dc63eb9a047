/*
 * Binds each transaction object of the array to one row by copying three string fields into three
 * text views; nothing here reacts to taps. Every position is inflated from the same layout. The
 * array is held by reference, so the caller must change it and call a notify method before new
 * data shows.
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
 * Transaction rows: "title" and "time", with the signed "money" on the right.
 */
public class AdapterFinanceList extends RecyclerView.Adapter <AdapterFinanceList.ViewHolder>{

    private Context context;
    private JSONArray lists;

    public AdapterFinanceList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_finance_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        JSONObject object = JsonUtils.getJsonObject(lists, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object,"title"));
        holder.tv_time.setText(JsonUtils.getJsonString(object,"time"));
        // The money value is shown exactly as the string it arrives as, so any sign or currency
        // text must already be in the data.
        holder.tv_money.setText(JsonUtils.getJsonString(object,"money"));
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a crash in size().
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_money)
        TextView tv_money;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
