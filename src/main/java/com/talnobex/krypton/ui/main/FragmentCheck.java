/*
 * Shows a two-column, paged grid of items from the WebUrl.VIDEO_LIST endpoint, with
 * pull-to-refresh, load-more and a top image that opens an H5 page. onCreateView binds the views,
 * then initView sizes the top image, wires the RecyclerView and refresh callbacks, and asks for
 * the first page. Each getList call sends the current input_page and then advances it. The reply
 * comes back to the handler, which merges it into list_data, the array the adapter shows. onResume
 * and onPause bracket the "page_estimate" analytics page.
 */
package com.talnobex.krypton.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterCheckList;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

public class FragmentCheck extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these are null before that call.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    private View view;
    private AdapterCheckList adapter;
    /**
     * The adapter is built with this same array object, so new rows must be written into it in
     * place; assigning a new array here would leave the adapter showing the old one.
     */
    private JSONArray list_data = new JSONArray();
    /**
     * The page that the next getList call will send, starting at 1.
     */
    private int input_page = 1;
    private OnTabChangeListener listener;

    public interface OnTabChangeListener {
        void onChange(int position);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_check, container, false);
        // Must run before initView, which reads iv_top, recyclerView and refreshLayout.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        ParamsUtils.get().setRealHeightDp(iv_top, 150);
        initRecyclerView();
        // The first page is requested as soon as the view exists, with input_page still 1.
        getList();
    }

    @OnClick({R.id.iv_top, R.id.ll_empty_view})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                // A tap that ClickUtils reports as too soon after the last one is dropped, so the
                // page opens and the event is logged once.
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(getContext(), WebUrl.H5_ORDER_FAST);
                LxUtils.setEventClick(mContext,"app_estimate");
                break;
        }
    }

    private void initRecyclerView() {
        adapter = new AdapterCheckList(getActivity(), list_data);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarts at page 1; getList sends it and leaves 2 for the next load-more.
                input_page = 1;
                getList();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Sends whatever input_page the last request left, with no reset.
                getList();
            }
        });
    }

    /**
     * Gets the reply that LxRequest posts for each getList call, because getList passes this
     * handler to it.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {

        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_REQUEST_ERROR:
                case Constants.WHAT_LOAD_SUCCESS:
                    JSONObject obj = (JSONObject) msg.obj;
                    // Any non-zero status, or a failed request (which brings no reply), leaves the
                    // list, the empty view and the adapter untouched; the page is asked for again,
                    // and the indicators stop so it can be.
                    if (msg.what == Constants.WHAT_LOAD_SUCCESS && JsonUtils.getJsonInteger(obj, "status") == 0) {
                        // Reads data.list from the reply. The page passed on is already one past
                        // the page sent (2 after page 1), because getList advances input_page
                        // before any reply arrives.
                        ViewUtils.setListData(JsonUtils.getJsonArray(JsonUtils.getJsonObject
                                (obj, "data"), "list"), list_data, input_page, llEmptyView, refreshLayout);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Undoes getList's advance: sending page 3 left 4, and this brings it back
                        // to 3 so the same page is asked for again.
                        input_page--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                    break;
            }
        }
    });

    /**
     * Requests the current page, then advances input_page right away. For example, the first call
     * sends page 1 and leaves 2, so the next load-more sends page 2. A refused or failed reply moves
     * it back.
     */
    public void getList() {
        JSONObject object = new JSONObject();
        object.put("page", input_page);
        LxRequest.getInstance().request(getActivity(), WebUrl.VIDEO_LIST, object,
                handler, 1, false);
        // Runs right after the request is handed off, not when the reply comes back.
        input_page++;
    }

    /**
     * Does the same as a pull-to-refresh, for callers outside this fragment.
     */
    public void refresh() {
        input_page = 1;
        getList();
    }

    public void setTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("page_estimate");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_estimate");
    }
}
