/*
 * Renders each object of the array as a title cell and marks at most one cell as selected by
 * comparing its position with index. The selection lives only in the adapter, not in the data, so
 * the screen must track it itself. setSelection is the only way the selection changes, and it
 * redraws every cell because the previously selected position is not kept.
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
 * A grid of single-choice filter cells (areas, servers, price ranges), each showing its "title".
 * Taps are handled by the screen, which calls setSelection.
 */
public class AdapterFilterNormal extends RecyclerView.Adapter <AdapterFilterNormal.ViewHolder>{

    private Context context;
    private JSONArray lists;
    /**
     * -1 means no cell is selected.
     */
    private int index = -1;

    public AdapterFilterNormal(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Passing -1, or any position outside the list, leaves no cell marked. Calling it with 3 and
     * then 5 unmarks cell 3 and marks cell 5 in one full redraw.
     */
    public void setSelection(int position) {
        this.index = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_filter_normal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        JSONObject object = JsonUtils.getJsonObject(lists, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object,"title"));
        // This comparison runs on every bind, so a recycled holder drops the selected look of the
        // cell it showed before.
        holder.tv_title.setSelected(position == index);
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty grid instead of a crash.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
