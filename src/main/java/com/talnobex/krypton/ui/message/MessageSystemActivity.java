/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. getList posts the page
 * number held in input_page and then advances it. The UiHandler reply either hands the page to
 * ViewUtils.setListData along with the empty view and refresh layout and then redraws the adapter,
 * or it moves input_page back and stops the indicators. Tapping a row dispatches on its jump field
 * to an H5 page, a poster fetched from the server, or the fines list.
 */
package com.talnobex.krypton.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterSystemMsgList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.goods.GoodsPosterActivity;
import com.talnobex.krypton.ui.my.FinesListActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

public class MessageSystemActivity extends BaseActivity {

    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AdapterSystemMsgList adapter;
    /**
     * Given to the adapter at creation and filled by ViewUtils.setListData before each
     * notifyDataSetChanged.
     */
    private JSONArray list_data = new JSONArray();
    /**
     * Next page to request; it starts at 1 and a refresh resets it to 1.
     */
    private int input_page = 1;
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            // Other message codes are ignored and leave input_page and the indicators as they are.
            if (msg.what == Constants.WHAT_LOAD_SUCCESS || msg.what == Constants.WHAT_REQUEST_ERROR) {
                JSONObject object = (JSONObject) msg.obj;
                // A failed request brings no reply, so only a WHAT_LOAD_SUCCESS can hold a page.
                if (msg.what == Constants.WHAT_LOAD_SUCCESS && JsonUtils.getJsonInteger(object, "status") == 0) {
                    JSONObject data = JsonUtils.getJsonObject(object, "data");
                    JSONArray system_list = JsonUtils.getJsonArray(data, "list");
                    ViewUtils.setListData(system_list, list_data, input_page, ll_empty_view, refreshLayout);
                    adapter.notifyDataSetChanged();
                } else {
                    // A refused or failed page is asked for again, and the indicators stop so it
                    // can be.
                    input_page--;
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recycler_view);
        setTitle("系统通知");
        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        adapter = new AdapterSystemMsgList(this, list_data);
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setInterfaceListener(new AdapterSystemMsgList.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                // Depending on jump, value is a path segment, an id or a full URL; a jump that
                // matches none of the cases below does nothing.
                String value = JsonUtils.getJsonString(object, "value");
                String jump = JsonUtils.getJsonString(object, "jump");
                if ("estimate_detail".equals(jump)) {
                    // The value is appended as a path segment, so a value of 12 opens
                    // H5_ESTIMATE_DETAIL followed by /12; bid_detail below works the same way.
                    WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_DETAIL + "/" + value);
                    return;
                }
                if ("goods_picture".equals(jump)) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", value);
                    // The poster screen opens only after this request returns status 0, and it
                    // receives the goods id and the whole data object as a JSON string; any other
                    // status shows the server's message as a toast.
                    LxRequest.getInstance().request(weak.get(), WebUrl.POSTER_INFO, obj, new InterfaceLxResultBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            if (JsonUtils.getJsonInteger(result, "status") == 0) {
                                Intent intent = new Intent(mContext, GoodsPosterActivity.class);
                                intent.putExtra("goods_id", value);
                                JSONObject data = JsonUtils.getJsonObject(result, "data");
                                intent.putExtra("goods_info", data.toString());
                                startActivity(intent);
                            } else {
                                ToastUtils.toastShort(JsonUtils.getJsonString(result, "message"));
                            }
                        }
                    });
                    return;
                }
                if ("bid_detail".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_BID_DETAIL + "/" + value);
                    return;
                }
                if ("my_goods".equals(jump)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_SELL);
                    return;
                }
                // fines and my_goods ignore value and always open the same screen.
                if ("fines".equals(jump)) {
                    Intent intent = new Intent(mContext, FinesListActivity.class);
                    startActivity(intent);
                    return;
                }
                if ("h5".equals(jump)) {
                    // For h5 the value is the full address, and it is shown with the row's own
                    // title.
                    String title = JsonUtils.getJsonString(object, "title");
                    WebJumpUtils.goH5(mContext, value, title, true);
                    return;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, while load-more sends whatever input_page holds,
                // so once pages 1 and 2 have loaded it asks for page 3.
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
     * On first load input_page is 1, so page 1 is sent and the field becomes 2; if that reply
     * fails, the handler sets it back to 1.
     */
    public void getList() {
        JSONObject obj = new JSONObject();
        obj.put("page", input_page);
        LxRequest.getInstance().request(this, WebUrl.MESSAGE_SYSTEM_LIST, obj, handler, 1, false);
        // Advances immediately after sending. A refused or failed reply moves it back, so the next
        // load-more asks for that page again.
        input_page++;
    }

    /**
     * The page name page_system is opened here and closed in onPause through the paired analytics
     * calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("page_system");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_system");
        MobclickAgent.onPause(this);
    }
}
