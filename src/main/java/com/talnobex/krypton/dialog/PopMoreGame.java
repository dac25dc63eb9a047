/*
 * Bottom popup that lists games from a JSON array. Picking one posts an IEvent with the caller's
 * event key and the game object on the default EventBus, logs a click event for known keys, and
 * closes. The constructor copies the games into its own list, shows the ListView, hides the grid
 * and attaches an AdapterMoreGame. The adapter's finish callback and the left button also close
 * the popup, and the panel slides in from and out to the bottom over 300 ms.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterMoreGame;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopMoreGame extends BasePopupWindow {

    private OnOrderListener listener;

    /**
     * The popup's own list: the adapter works on it rather than on the array the caller passed in.
     */
    private JSONArray list_data = new JSONArray();
    private AdapterMoreGame adapter;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.gv_group)
    GridView gv_group;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_more_game);
    }

    @OnClick(R.id.btn_left)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            // Quick repeated taps on the close button are ignored.
            if(ClickUtils.isFastClick())return;
            dismiss();
        }
    }
    public PopMoreGame(Context context,JSONArray lists,String event_key) {
        super(context);
        list_data.clear();
        // The caller's game objects are added here, so the caller's array itself is never cleared
        // or changed.
        list_data.addAll(lists);
        initMyView();
        listView.setVisibility(View.VISIBLE);
        gv_group.setVisibility(View.GONE);
        adapter = new AdapterMoreGame(list_data,"",context);
        adapter.setInterfaceListener(new AdapterMoreGame.OnInterfaceListener() {
            @Override
            public void onSeclected(JSONObject object) {
                // The event is posted for every key. Only the three known keys also log a click
                // event with the game id, e.g. "event_more_game" logs "app_home_game"; any other
                // key just posts and closes.
                EventBus.getDefault().post(new IEvent(event_key,object));
                if("event_more_game".equals(event_key)){
                    LxUtils.setEventClick(context,"app_home_game","game_id", JsonUtils.getJsonString(object,"id"));
                }else if("event_more_game_bid".equals(event_key)){
                    LxUtils.setEventClick(context,"app_sell_bid_game","game_id", JsonUtils.getJsonString(object,"id"));
                }else if("event_more_game_normal".equals(event_key)){
                    LxUtils.setEventClick(context,"app_sell_normal_game","game_id", JsonUtils.getJsonString(object,"id"));
                }
                dismiss();
            }
            @Override
            public void onFinished() {
                // The adapter can also ask the popup to close without a selection.
                dismiss();
            }
        });
        listView.setAdapter(adapter);
    }

    private void setOrder(String o){
        if(listener!=null){
            listener.onOrder(o);
        }
        dismiss();
    }

    private void initListView() {
    }

    private void initMyView() {
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this,contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Slides up from a full popup height below its resting place, as in the other bottom
        // popups.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);
        return animation;
    }

    public void show(){
        showPopupWindow();
    }
    public void setListener(OnOrderListener listener) {
        this.listener = listener;
    }


    public interface OnOrderListener{
        void onOrder(String o);
    }

}
