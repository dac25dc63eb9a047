/*
 * Shows the list returned by WebUrl.FINES_LIST under the title 处理违规, fetched in one request with
 * no page number, with pull-to-refresh but no load-more. Tapping a row logs an analytics click and
 * opens ActivityChargeActivity with come_from set to fine_pay and the row's id and price. From
 * onCreate to onDestroy the activity is subscribed to EventBus, and it closes itself when an
 * EVENT_FINISH_FINES_LIST event arrives, so another screen can dismiss it. The UiHandler loads
 * each successful reply into the shared list_data and refreshes the adapter.
 */
package com.talnobex.krypton.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterFinesList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.ActivityChargeActivity;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinesListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private AdapterFinesList adapter;
    private JSONArray list_data = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recycler_view);
        setTitle("处理违规");
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
        getList();
    }

    /**
     * EventBus delivers this on the main thread. Only the exact type EVENT_FINISH_FINES_LIST
     * closes the page, and every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        String type = event.getType();
        if (type.equals("EVENT_FINISH_FINES_LIST")) {  //关闭违规列表页面
            finish();
        }
    }



    private void initRecyclerView(){
        adapter = new AdapterFinesList(this, list_data);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Load-more is off because getList sends no page number, so each request asks for the same
        // list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getList();
            }
        });

        // The tapped row's id and price are read as strings and passed, together with
        // come_from=fine_pay, as key-value extras to the charge screen.
        adapter.setInterfaceListener(new AdapterFinesList.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                LxUtils.setEventClick(mContext, "app_violation_handing");
                startActivity(ActivityChargeActivity.class, "come_from", "fine_pay", "id", JsonUtils.getJsonString(object, "id"), "price", JsonUtils.getJsonString(object, "price"));
            }
        });
    }



    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                // Only status 0 changes the list. Any other status, and any other message code,
                // leaves list_data as it was.
                case Constants.WHAT_LOAD_SUCCESS: {
                    JSONObject obj = (JSONObject) msg.obj;
                    int status = JsonUtils.getJsonInteger(obj, "status");
                    if (status == 0) {
                        // Here the rows sit directly under data, not under data.list. The fixed 2
                        // is the value FinanceListActivity passes after its own first page,
                        // because that counter is advanced when the request is sent.
                        ViewUtils.setListData(JsonUtils.getJsonArray(obj, "data"), list_data, 2, ll_empty_view, refreshLayout);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                default:
                    break;
            }
        }
    });


    /**
     * 获取列表
     */
    public void getList() {
        // The body is empty, so the request carries no page or filter.
        JSONObject object = new JSONObject();
        LxRequest.getInstance().request(this, WebUrl.FINES_LIST, object, handler, 1, false);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate, so a finished page no longer receives
        // events and is no longer held by EventBus.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Reports this screen to Umeng as page_fines. The name must match the one in onPause.
        super.onResume();
        MobclickAgent.onPageStart("page_fines");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_fines");
        MobclickAgent.onPause(this);
    }
}
