/*
 * Searches goods by an id typed into a search box and lists the matches. A search, the search icon
 * or a pull-to-refresh resets the page to 1 and sends the page number and id to the goods list
 * endpoint. The response arrives on a UI handler, which either passes data.list to
 * ViewUtils.setListData and refreshes the adapter, or shows the server's message. Tapping a row
 * opens that item's web detail page.
 */
package com.talnobex.krypton.ui.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGoodsList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

public class GoodsListSearchActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ed_search)
    EditText ed_search;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    /**
     * Shared with the adapter, which is told to redraw after each successful response.
     */
    private JSONArray list_data = new JSONArray();
    private AdapterGoodsList adapter;
    /**
     * Next page to request. getGoodsList bumps it right after sending, so when the reply is
     * handled it already reads one past the page fetched, e.g. 2 for the first page.
     */
    private int input_page = 1;
    /**
     * Last id taken from the search box; pull-to-refresh sends it again.
     */
    private String input_search_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_search);
        initRecyclerView();
        // Starts with no data and passes 2, the same value the handler passes after a first-page
        // load.
        ViewUtils.setListData(null, list_data, 2, ll_empty_view, refreshLayout);

        ViewUtils.setMobileClear(ed_search, iv_clear);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // default handling continues.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    doSearch();
                    SoftKeyBoardListener.get().isSoftShowing(weak.get());
                    return true;
                }
                return false;
            }
        });
    }

    public void doSearch() {
        // An empty id shows a toast and sends no request; otherwise the list restarts from page 1.
        input_search_id = ViewUtils.getText(ed_search);
        LxUtils.setEventClick(this, "app_search_btn");
        if (StringUtil.isNull(input_search_id)) {
            ToastUtils.toastShort("请输入商品编号");
            return;
        } else {
            refreshGoodList();
        }
    }

    @OnClick({R.id.btn_left, R.id.iv_clear, R.id.iv_search})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.iv_search:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                doSearch();
                break;
            case R.id.iv_clear:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Clears the box and the stored id but leaves the current results on screen.
                ed_search.setText("");
                input_search_id = "";
                break;
        }
    }

    public void refreshGoodList() {
        // Restarts at page 1; with load-more disabled, nothing in this screen requests a later
        // page.
        input_page = 1;
        getGoodsList();
    }

    public void getGoodsList() {
        JSONObject form = new JSONObject();
        form.put("page", input_page);
        form.put("id", input_search_id);
        // The reply comes back through handler rather than as a return value.
        LxRequest.getInstance().request(mContext, WebUrl.GOODS_LIST, form, handler, 1, false);
        input_page++;
    }

    private void initRecyclerView() {
        adapter = new AdapterGoodsList(this, list_data, LxStorageUtils.getSystemInfo(this, "img_store", null, 100));
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is enabled; it reruns the stored id from page 1, and sends an empty
        // id if nothing has been searched yet.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshGoodList();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds the detail address from the row's id, e.g. id 42 gives H5_GOODS_DETAIL
                // followed by "/42".
                WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_DETAIL + "/" + JsonUtils.getJsonString(JsonUtils.getJsonObject(list_data, position), "id"));
            }
        }));

    }


    private Handler handler = new UiHandler(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS:
                    JSONObject object = (JSONObject) msg.obj;
                    int status = JsonUtils.getJsonInteger(object, "status");
                    // Status 0 means success; any other status shows the response's message and
                    // leaves the list unchanged.
                    if (status == 0) {
                        JSONArray array = JsonUtils.getJsonArray(JsonUtils.getJsonObject(object, "data"), "list");
                        // Receives the already-advanced input_page, one past the page that was
                        // just loaded.
                        ViewUtils.setListData(array, list_data, input_page, ll_empty_view, refreshLayout);
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
            }
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking; the onPageEnd call in onPause pairs with this start.
        MobclickAgent.onPageStart("page_search");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_search");
        MobclickAgent.onPause(this);
    }
}
