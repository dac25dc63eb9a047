/*
 * Binds each notice object of the array to a row of three text fields and hands the tapped row's
 * own JSONObject to a single registered listener. The adapter does not read jump or value itself;
 * it passes the whole object on. A tap made before any listener is set is dropped. A listener set
 * later still applies to rows already shown, because each click reads the field when it fires.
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
 * System notices: "title", "time" and "content" per row. A tapped row is passed to the listener,
 * which opens what its "jump" and "value" name.
 */
public class AdapterSystemMsgList extends RecyclerView.Adapter <AdapterSystemMsgList.ViewHolder>{

    /**
     * Checked for null on each click, so it may be set at any time.
     */
    private OnInterfaceListener listener;

    private Context context;
    private JSONArray lists;

    public AdapterSystemMsgList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_system_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final JSONObject object = JsonUtils.getJsonObject(lists, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object,"title"));
        holder.tv_time.setText(JsonUtils.getJsonString(object,"time"));
        holder.tv_content.setText(JsonUtils.getJsonString(object,"content"));
        // The listener is set on the whole row view and reset on each bind, so a recycled row
        // reports the notice it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // A null array shows an empty list.
        if(lists == null){
            return 0;
        }
        return lists.size();
    }

    // 设置对外回调
    public void setInterfaceListener(OnInterfaceListener listener) {
        // Replaces any earlier listener; passing null stops taps from being forwarded.
        this.listener = listener;
    }

    // 回调接口
    public interface OnInterfaceListener {
        void onSelected(JSONObject object);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
