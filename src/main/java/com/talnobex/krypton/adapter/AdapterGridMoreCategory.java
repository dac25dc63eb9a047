/*
 * Feeds an AdapterView from an array of game objects and reuses recycled tile views through a
 * ViewHolder kept in each view's tag. Each getView call binds the title and image, marks the tile
 * whose id equals input_game, and attaches a fresh click listener that carries that tile's object.
 * input_game is fixed at construction, so highlighting a different game needs a new adapter.
 */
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
 * The games of one "more games" group. A tapped tile is passed to the listener; the game whose id
 * is input_game is drawn as selected.
 */
public class AdapterGridMoreCategory extends BaseAdapter {
    private JSONArray lists;
    private Context context;
    private String input_game;
    private OnInterfaceListener listener;

    public AdapterGridMoreCategory(Context context, JSONArray lists, String input_game) {
        this.context = context;
        this.lists = lists;
        this.input_game = input_game;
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
        // A view is inflated only when no recycled one is offered, which keeps one holder per tile
        // view. The tag is how a reused view gives its holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_grid_category, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        final JSONObject jsonObject = JsonUtils.getJsonObject(lists, position);
        viewHolder.tv_title.setText(JsonUtils.getJsonString(jsonObject, "title"));
        LxUtils.setImage(context, jsonObject.get("image"), viewHolder.iv_image);
        // The id is read as a string and compared with input_game. With input_game "12", only the
        // tile whose id reads "12" is selected.
        viewHolder.tv_title.setSelected(JsonUtils.getJsonString(jsonObject, "id").equals(input_game));
        // The listener is set on every call because a recycled view still holds the listener of
        // the tile it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSeclected(jsonObject);
            }
        });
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

    /**
     * Only one listener is held, so a later call replaces it. With no listener set, taps are
     * ignored.
     */
    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener {
        void onSeclected(JSONObject jsonObject);

        void onFinished();
    }
}
