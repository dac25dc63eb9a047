/*
 * Shows a JSON array as a RecyclerView list, one row per element, each with a thumbnail loaded
 * from the element's "thumb" field. Tapping the thumbnail opens the player activity with "url" and
 * "title" when "type" is "video", and otherwise opens the "url" as a web page. Either way a click
 * event is then recorded. The array is kept by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.video.SimplePlayer;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

public class AdapterCheckList extends RecyclerView.Adapter <AdapterCheckList.ViewHolder>{

    private OnInterfaceListener listener;

    private Context context;
    private JSONArray lists;

    public AdapterCheckList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The click listener below captures this object, so a tap acts on the element bound at
        // this position; when a recycled holder is rebound, its listener is replaced with one for
        // the new element.
        final JSONObject object = JsonUtils.getJsonObject(lists, position);
        LxUtils.setImage(context, JsonUtils.getJsonString(object,"thumb"), holder.iv_thumb);
        holder.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = JsonUtils.getJsonString(object,"type");
                String url = JsonUtils.getJsonString(object,"url");
                // Calling equals on the literal keeps a missing or null type from throwing; such
                // entries take the web-page branch.
                if("video".equals(type)){
                    Intent intent = new Intent(context, SimplePlayer.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", JsonUtils.getJsonString(object,"title"));
                    context.startActivity(intent);
                }else {
                    WebJumpUtils.goH5(context,url,JsonUtils.getJsonString(object,"title"));
                }
                // Recorded after either branch, so video and web taps log the same event name.
                LxUtils.setEventClick(context,"app_video_play");
            }
        });
        if(position == 0){
            holder.iv_top.setVisibility(View.GONE);
        }else {
            holder.iv_top.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the adapter can be built before any data exists and
        // onBindViewHolder is never reached with a null array.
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
        void onExChange(JSONObject object);
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; ButterKnife.bind fills the two
     * annotated fields from the row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_top)
        LXRoundImageView iv_top;
        @BindView(R.id.iv_thumb)
        LXRoundImageView iv_thumb;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
