/*
 * Shows a right-hand drawer where the user picks an area and then one of that area's servers, and
 * sends the choice back through EventBus. The intent supplies the area list as JSON, with each
 * area carrying a "servers" array. It also supplies the current filter, whose area_id and
 * server_id preselect items. Picking an area refills the shared server list and clears the server
 * choice. Confirm posts the two ids held in fields as an "event_filter_server" event and then
 * closes. Closing the drawer also finishes the activity.
 */
package com.talnobex.krypton.ui.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterFilterNormal;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class FilterServerActivity extends BaseActivity {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawer_layout;

    @BindView(R.id.rv_area)
    RecyclerView rv_area;
    @BindView(R.id.rv_server)
    RecyclerView rv_server;

    @BindView(R.id.tv_server)
    TextView tv_server;


    //传入参数
    private String input_area_id = "";
    /**
     * Reset and every area tap set this to empty, so confirm then sends an empty server_id.
     */
    private String input_server_id = "";
    private JSONObject object_filter=new JSONObject();


    /**
     * Areas parsed from the intent's init_data; each entry is read for "id" and "servers".
     */
    private JSONArray list_area = new JSONArray();
    /**
     * The same instance is handed to adapterFilterServer, so setAreaDetail refills it in place
     * with clear and addAll instead of replacing it, which keeps the adapter pointed at the live
     * data.
     */
    private JSONArray list_server = new JSONArray();
    private AdapterFilterNormal adapterFilterArea;
    private AdapterFilterNormal adapterFilterServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filrter_server);
        StatusBarUtil.transparencyBar(this);
        initView();
    }

    private void initView() {

        // Both extras are JSON strings; the filter's area_id and server_id become the initial
        // selection.
        String init_data = LxUtils.getIntentString(getIntent(), "init_data");
        list_area = JsonUtils.parseJsonArray(init_data);

        String str_filter_params = LxUtils.getIntentString(getIntent(), "object_filter");
        object_filter = JsonUtils.parseJsonObject(str_filter_params);
        input_area_id = JsonUtils.getJsonString(object_filter, "area_id");
        input_server_id = JsonUtils.getJsonString(object_filter, "server_id");

        // Order matters: the adapters must exist before setAreaDetail touches them. setAreaSelect
        // must run before setServerSelect because it loads the chosen area's servers into
        // list_server and resets the server highlight, which setServerSelect then restores.
        initArea();
        initServer();
        initDrawLayout();
        setAreaSelect();
        setServerSelect();
    }

    @OnClick({R.id.btn_confirm, R.id.btn_reset})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Posts the ids held at this moment, which are empty strings where nothing was
                // chosen.
                JSONObject object_info = new JSONObject();
                object_info.put("area_id", input_area_id);
                object_info.put("server_id", input_server_id);
                EventBus.getDefault().post(new IEvent("event_filter_server", object_info));
                finish();
                break;
            case R.id.btn_reset:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Falls back to the first area; setAreaDetail leaves input_server_id untouched, so
                // it is cleared here to match the cleared server highlight.
                setAreaDetail(0);
                input_server_id = "";
                break;

        }
    }

    /**
     * 初始化选择区
     */
    private void setAreaSelect() {
        // The loop keeps the last matching index, and with no match it stays -1 so setAreaDetail
        // falls back to the first area. Example: ids "5", "7", "9" with input "7" select index 1,
        // while input "8" selects index 0.
        int index = -1;
        for (int i = 0; i < list_area.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(list_area, i);
            String area_id = JsonUtils.getJsonString(jsonObject, "id");
            if (input_area_id.equals(area_id)) {
                index = i;
            }
        }
        setAreaDetail(index);
    }


    /**
     * 初始化选择服
     */
    private void setServerSelect() {
        // Searches only the servers of the area just selected; when none has input_server_id, the
        // index passed on is -1.
        int index = -1;
        for (int i = 0; i < list_server.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(list_server, i);
            String server_id = JsonUtils.getJsonString(jsonObject, "id");
            if (input_server_id.equals(server_id)) {
                index = i;
            }
        }
        setServerDetail(index);
    }

    /**
     * Highlights the tapped or restored server and stores its id as the current choice.
     */
    private void setServerDetail(int index) {
        adapterFilterServer.setSelection(index);
        JSONObject jsonObject = JsonUtils.getJsonObject(list_server, index);
        input_server_id = JsonUtils.getJsonString(jsonObject, "id");
    }

    private void setAreaDetail(int index_area) {
        // -1 means no area matched, so the first area is used instead.
        if (index_area == -1) {
            index_area = 0;
        }

        JSONObject jsonObject = JsonUtils.getJsonObject(list_area, index_area);
        adapterFilterArea.setSelection(index_area);
        input_area_id = JsonUtils.getJsonString(jsonObject, "id");
        list_server.clear();
        list_server.addAll(JsonUtils.getJsonArray(jsonObject,"servers"));
        // The server heading is hidden for an area that has no servers.
        if (list_server.size() == 0) {
            tv_server.setVisibility(View.GONE);
        } else {
            tv_server.setVisibility(View.VISIBLE);
        }
        // A newly chosen area starts with no server highlighted; callers clear input_server_id
        // themselves.
        adapterFilterServer.setSelection(-1);
        adapterFilterServer.notifyDataSetChanged();
    }

    private void initArea() {
        adapterFilterArea = new AdapterFilterNormal(mContext, list_area);
        rv_area.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_area.setAdapter(adapterFilterArea);
        // A tap on an area replaces the server list and drops any earlier server choice.
        rv_area.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setAreaDetail(position);
                input_server_id = "";
            }
        }));

    }

    private void initServer() {
        adapterFilterServer = new AdapterFilterNormal(mContext, list_server);
        rv_server.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_server.setAdapter(adapterFilterServer);
        rv_server.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setServerDetail(position);
            }
        }));
    }

    private void initDrawLayout() {
        // Locked so user gestures cannot open it; the code below opens it.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the drawer ends the activity, so the screen never stays up without its
                // panel.
                finish();

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The handler already exists here because it is set by a field initializer, which runs
        // before onCreate. The open is posted with a 50 ms delay, so it happens after onCreate
        // returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer_layout.openDrawer(Gravity.RIGHT);
            }
        }, 50);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation pair is applied to every finish, including confirm and drawer close.
        overridePendingTransition(R.anim.animal_activity_bottom_silent, R.anim.out_to_right);
    }

    private Handler handler = new UiHandler(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS:
                    JSONObject object = (JSONObject) msg.obj;
                    int status = JsonUtils.getJsonInteger(object, "status");
                    break;
            }
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking; the onPageEnd call in onPause pairs with this start.
        MobclickAgent.onPageStart("page_filter_servers");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_filter_servers");
        MobclickAgent.onPause(this);
    }
}
