/*
 * Supplies an AdapterView with one label-and-value line per object in the array, reusing recycled
 * line views through the ViewHolder kept in each view's tag. The constructor takes the array
 * before the context, unlike the other adapters here. Nothing is clickable, and the caller must
 * change the array and call notifyDataSetChanged before new values appear.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;

/**
 * One column of the poster's base info: a "title" and its "value" per line.
 */
public class AdapterPosterData extends BaseAdapter {
    private JSONArray lists;
    private Context context;

    public AdapterPosterData(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (lists != null)
            return lists.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new view is inflated only when none is offered for reuse. Otherwise the holder
            // stored in the view's tag is reused, which skips the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_poster_data, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        JSONObject jsonObject = JsonUtils.getJsonObject(lists, position);
        // A full-width colon is appended to the title, so a title "Level" shows as "Level：" before
        // its value.
        viewHolder.tv_title.setText(JsonUtils.getJsonString(jsonObject, "title") + "：");
        viewHolder.tv_value.setText(JsonUtils.getJsonString(jsonObject, "value"));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_value)
        TextView tv_value;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
