/*
 * Shows each value object of the array as a title cell and keeps the cell's selected look in step
 * with that object's is_select flag. The array is held by reference, so a toggle here changes the
 * caller's data and nothing is handed back. A RecyclerView calls getItemCount, then
 * onCreateViewHolder and onBindViewHolder as cells come into view.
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
 * The values of one property group. A tap flips the value's "is_select" in the given array
 * itself, which the filter screen reads on confirm; several values of a group may be selected.
 */
public class AdapterFilterDetailChild extends RecyclerView.Adapter <AdapterFilterDetailChild.ViewHolder>{

    private Context context;
    private JSONArray lists;

    public AdapterFilterDetailChild(Context context, JSONArray lists, JSONObject group) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_filter_normal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Captured as final so the click listener below toggles this same JSONObject.
        final JSONObject object = JsonUtils.getJsonObject(lists, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object,"title"));
        // The selected state is read from the object, not from a field of the adapter, so it
        // survives recycling of the holder.
        holder.tv_title.setSelected(JsonUtils.getJsonBoolean(object, "is_select", false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negated flag is written back into the object, and then only this position is
                // rebound. For example, a value at position 2 with is_select true becomes false,
                // and cell 2 alone redraws.
                object.put("is_select", !JsonUtils.getJsonBoolean(object, "is_select", false));
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array shows no cells rather than failing in size().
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
