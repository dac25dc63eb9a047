/*
 * Lists game groups through a BaseAdapter. Each row shows an optional group title and an
 * LXGridView whose own AdapterGridMoreCategory lists that group's games, given the input_game
 * string. This adapter registers itself as the listener of every grid adapter it creates. It
 * passes onSeclected and onFinished on to its own listener, so one listener set here hears events
 * from every group.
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
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.LXGridView;

public class AdapterMoreGame extends BaseAdapter implements AdapterGridMoreCategory.OnInterfaceListener {
    private JSONArray lists = new JSONArray();
    private Context context;
    private OnInterfaceListener listener;
    private String input_game = "";

    public AdapterMoreGame(JSONArray lists, String game, Context context) {
        this.lists = lists;
        this.input_game = game;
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
        // A recycled row reuses the holder kept in its tag, so inflating and binding happen only
        // once per row view.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_more_game, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        JSONObject jsonObject = JsonUtils.getJsonObject(lists, position);
        // 显示分组标题
        String group_title = JsonUtils.getJsonString(jsonObject, "title");
        if (StringUtil.isNull(group_title))
            viewHolder.tv_game_type.setVisibility(View.GONE);
        else {
            viewHolder.tv_game_type.setVisibility(View.VISIBLE);
            viewHolder.tv_game_type.setText(group_title);
        }

        // 解析取得其下属游戏列表
        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "games");

        // A new grid adapter is built on every getView call, recycled rows included, and replaces
        // the grid's previous adapter.
        AdapterGridMoreCategory adapterGridMoreCategory = new AdapterGridMoreCategory(context, jsonArray, input_game);
        adapterGridMoreCategory.setInterfaceListener(this);
        viewHolder.gv_group.setAdapter(adapterGridMoreCategory);

        // Only the last group shows the divider; with 3 groups, only position 2 does.
        if (position == this.lists.size() - 1)
            viewHolder.divider.setVisibility(View.VISIBLE);
        else
            viewHolder.divider.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void onSeclected(JSONObject jsonObject) {
        // Events are dropped when no listener has been set.
        if (this.listener != null)
            this.listener.onSeclected(jsonObject);
    }

    @Override
    public void onFinished() {
        if (this.listener != null)
            this.listener.onFinished();
    }
    
    class ViewHolder {
        @BindView(R.id.tv_game_type)
        TextView tv_game_type;
        @BindView(R.id.gv_group)
        LXGridView gv_group;
        @BindView(R.id.divider)
        View divider;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener {
        void onSeclected(JSONObject jsonObject);

        void onFinished();
    }
}
