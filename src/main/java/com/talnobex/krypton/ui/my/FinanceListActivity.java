/*
 * Shows the list returned by WebUrl.FINANCE_LIST under the title 交易明细, one page at a time, with a
 * page counter kept by the activity. onCreate sets up the list and its pull-to-refresh and
 * load-more gestures, then asks for the first page. Each gesture calls getList, which sends the
 * current page and then advances the counter. Replies reach the UiHandler, which passes the rows,
 * list_data and the counter to ViewUtils.setListData and then refreshes the adapter; on failure it
 * steps the counter back. The adapter, the handler and ViewUtils all work on the one list_data
 * array, which is filled in place.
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
import com.talnobex.krypton.adapter.AdapterFinanceList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

public class FinanceListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private AdapterFinanceList adapter;
    /**
     * Shared by reference with the adapter built in initRecyclerView. The handler only changes the
     * array's contents, so assigning a new array here would leave the adapter showing the old one.
     */
    private JSONArray list_data = new JSONArray();
    /**
     * Next page to request, starting at 1. getList sends this value and then adds one, so between
     * a send and its reply the counter is one ahead of the page in flight.
     */
    private int input_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recycler_view);
        setTitle("交易明细");

        // The adapter must exist before the first reply arrives, because the reply handler calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();
        getList();
    }




    private void initRecyclerView(){
        adapter = new AdapterFinanceList(this, list_data);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes a pull-to-refresh reload from the first page. Load-more
                // below leaves the counter as getList left it.
                input_page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getList();
            }
        });
    }



    /**
     * WHAT_REQUEST_ERROR and WHAT_LOAD_SUCCESS share one block, and the status test inside tells
     * them apart. An error therefore reaches the branch that stops both spinners.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_REQUEST_ERROR:
                case Constants.WHAT_LOAD_SUCCESS: {
                    JSONObject obj = (JSONObject) msg.obj;
                    int status = JsonUtils.getJsonInteger(obj, "status");
                    // A failed request brings no reply, so only a WHAT_LOAD_SUCCESS can hold a page.
                    if (msg.what == Constants.WHAT_LOAD_SUCCESS && status == 0) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(obj, "data");
                        // With one request in flight, getList has already advanced input_page by
                        // now. The reply to page 1 is passed here with 2, the reply to page 2 with
                        // 3, and so on.
                        ViewUtils.setListData(JsonUtils.getJsonArray(jsonObject, "list"), list_data, input_page, ll_empty_view, refreshLayout);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A refused or failed page is asked for again, and the indicators stop so
                        // it can be.
                        input_page--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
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
        JSONObject object = new JSONObject();
        object.put("page",input_page);
        LxRequest.getInstance().request(this, WebUrl.FINANCE_LIST, object, handler, 1, false);
        // The counter moves on when the request is sent, and a refused or failed reply moves it
        // back. Two quick calls therefore ask for two different pages.
        input_page++;
    }


    /**
     * Reports this screen to Umeng analytics as page_finance. onPause ends the same page name, so
     * the two strings must stay equal.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("page_finance");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_finance");
        MobclickAgent.onPause(this);
    }

}
