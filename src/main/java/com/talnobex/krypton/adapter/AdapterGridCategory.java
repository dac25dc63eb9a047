package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;

/**
 * The home game grid. Each tile shows a game's "image" (a URL, or a mipmap id for the "更多" tile)
 * and "title"; the selected tile is drawn in the app colour.
 */
public class AdapterGridCategory extends BaseAdapter {
    private JSONArray lists;
    private Context context;
    private int index = 0;

    public AdapterGridCategory(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Marks the tile at position and redraws the grid, which also shows a list refilled in place.
     */
    public void setSelection(int position) {
        this.index = position;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_grid_category, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        JSONObject jsonObject = JsonUtils.getJsonObject(lists, position);
        viewHolder.tv_title.setText(JsonUtils.getJsonString(jsonObject, "title"));
        LxUtils.setImage(context, jsonObject.get("image"), viewHolder.iv_image);
        viewHolder.tv_title.setSelected(position == index);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
