package com.talnobex.krypton.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.message.MessageSystemActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message tab: the latest system notice, the latest order chat and the list of IM sessions. Each
 * part keeps its own unread state and reports it to MainActivity's tab dot.
 */
public class FragmentMessage extends BaseFragment {
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.tv_last_system)
    TextView tv_last_system;
    @BindView(R.id.tv_last_order)
    TextView tv_last_order;
    @BindView(R.id.tv_unread_system)
    TextView tv_unread_system;
    @BindView(R.id.tv_unread_order)
    TextView tv_unread_order;
    @BindView(R.id.tv_time_system)
    TextView tv_time_system;
    @BindView(R.id.tv_time_order)
    TextView tv_time_order;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private View view;
    private JSONArray list_session = new JSONArray();
    private AdapterSession adapter;
    //最新的订单会话
    private JSONObject object_order;

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            JSONObject object = (JSONObject) msg.obj;
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS:      //最新系统通知
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        setSystem(JsonUtils.getJsonObject(object, "data"));
                    }
                    refreshLayout.finishRefresh(100);
                    break;
                case Constants.WHAT_LOAD_SUCCESS_TWO:      //会话列表
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        list_session.clear();
                        list_session.addAll(JsonUtils.getJsonArray(JsonUtils.getJsonObject(object, "data"), "list"));
                        setSessions();
                    }
                    refreshLayout.finishRefresh(100);
                    break;
            }
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        initView();
        //注册事件通知
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView() {
        adapter = new AdapterSession();
        recyclerView.setLayoutManager(new XLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                openSession(JsonUtils.getJsonObject(list_session, position));
            }
        }));
        // The session list comes in one page, so only pull-to-refresh reloads it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startRequest();
            }
        });
        startRequest();
    }

    /**
     * 检查未读消息的request. MainActivity calls it once user info (with the IM token) is saved,
     * which may be before this fragment has its views; initView loads then.
     */
    public void startRequest() {
        if (view == null) {
            return;
        }
        LxRequest.getInstance().request(getContext(), WebUrl.RECENT_MESSAGE_SYSTEM, null, handler, 1, false);
        LxRequest.getInstance().requestIm(getContext(), WebUrl.RECENT_MESSAGE_ORDER, handler, 2, false);
    }

    @OnClick({R.id.ll_order, R.id.ll_system, R.id.ll_message})
    public void OnClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_system:    //系统通知
                SharedPreferencesUtil.setPrefBoolean(getContext(), "MESSAGE_LAST_IS_READ_SYSTEM", true);
                tv_unread_system.setVisibility(View.GONE);
                EventBus.getDefault().post(new IEvent("EVENT_MSG_READ_SYSTEM", false));
                startActivity(MessageSystemActivity.class);
                break;
            case R.id.ll_order:     //最新订单消息
                openSession(object_order);
                break;
            case R.id.ll_message:   //联系客服
                LxRequest.getInstance().dispatchKf(getContext());
                break;
        }
    }

    /**
     * Shows the latest notice. A notice id not seen before is stored as unread until ll_system is
     * tapped.
     */
    private void setSystem(JSONObject object) {
        String id = JsonUtils.getJsonString(object, "id");
        boolean is_unread = false;
        if (StringUtil.isNotNull(id)) {
            tv_last_system.setText(JsonUtils.getJsonString(object, "title"));
            tv_time_system.setText(JsonUtils.getJsonString(object, "time"));
            if (!id.equals(SharedPreferencesUtil.getPrefString(getContext(), "MESSAGE_LAST_ID_SYSTEM", ""))) {
                SharedPreferencesUtil.setPrefString(getContext(), "MESSAGE_LAST_ID_SYSTEM", id);
                SharedPreferencesUtil.setPrefBoolean(getContext(), "MESSAGE_LAST_IS_READ_SYSTEM", false);
            }
            is_unread = !SharedPreferencesUtil.getPrefBoolean(getContext(), "MESSAGE_LAST_IS_READ_SYSTEM", false);
        }
        tv_unread_system.setVisibility(is_unread ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new IEvent("EVENT_MSG_READ_SYSTEM", is_unread));
    }

    /**
     * Redraws the list and the order row from list_session (newest first). The order row shows the
     * newest session that belongs to an order; it is unread while its last message is new and its
     * session has not been read.
     */
    private void setSessions() {
        adapter.notifyDataSetChanged();
        object_order = null;
        boolean is_unread_list = false;
        for (int i = 0; i < list_session.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list_session, i);
            if (object_order == null && StringUtil.isNotNull(JsonUtils.getJsonString(item, "order_id"))) {
                object_order = item;
            }
            if (isUnread(item)) {
                is_unread_list = true;
            }
        }
        EventBus.getDefault().post(new IEvent("EVENT_MSG_READ_LIST", is_unread_list));

        boolean is_unread_order = false;
        if (object_order == null) {
            ll_order.setVisibility(View.GONE);
        } else {
            ll_order.setVisibility(View.VISIBLE);
            JSONObject last_msg = JsonUtils.getJsonObject(object_order, "last_msg");
            tv_last_order.setText(JsonUtils.getJsonString(last_msg, "content"));
            tv_time_order.setText(JsonUtils.getJsonString(last_msg, "time"));
            String message_id = JsonUtils.getJsonString(last_msg, "message_id");
            if (!message_id.equals(SharedPreferencesUtil.getPrefString(getContext(), "MESSAGE_LAST_ID_ORDER", ""))) {
                SharedPreferencesUtil.setPrefString(getContext(), "MESSAGE_LAST_ID_ORDER", message_id);
                SharedPreferencesUtil.setPrefBoolean(getContext(), "MESSAGE_LAST_IS_READ_ORDER", false);
            }
            if (!isUnread(object_order)) {
                SharedPreferencesUtil.setPrefBoolean(getContext(), "MESSAGE_LAST_IS_READ_ORDER", true);
            }
            is_unread_order = !SharedPreferencesUtil.getPrefBoolean(getContext(), "MESSAGE_LAST_IS_READ_ORDER", false);
        }
        tv_unread_order.setVisibility(is_unread_order ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new IEvent("EVENT_MSG_READ_ORDER", is_unread_order));
    }

    //会话已读标记: key = account_id + session_id, value = 最后一条消息id (WebViewImListActivity 同样写入)
    private String getReadKey(JSONObject item) {
        return LxStorageUtils.getUserInfo(getContext(), "account_id") + JsonUtils.getJsonString(item, "session_id");
    }

    private boolean isUnread(JSONObject item) {
        String message_id = JsonUtils.getJsonString(JsonUtils.getJsonObject(item, "last_msg"), "message_id");
        return StringUtil.isNotNull(message_id)
                && !message_id.equals(SharedPreferencesUtil.getPrefString(getContext(), getReadKey(item), ""));
    }

    //打开会话，并标记为已读
    private void openSession(JSONObject item) {
        if (item == null) {
            return;
        }
        SharedPreferencesUtil.setPrefString(getContext(), getReadKey(item),
                JsonUtils.getJsonString(JsonUtils.getJsonObject(item, "last_msg"), "message_id"));
        setSessions();
        LxRequest.getInstance().dispatchKf(getContext(), JsonUtils.getJsonString(item, "order_id"), JsonUtils.getJsonString(item, "title"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_ALI_PUSH_SYSTEM")) {
            //推送的系统通知 {id, time, title}
            setSystem((JSONObject) event.getObject());
        } else if (event.getType().equals("sessionUpdate")) {
            //socket 会话更新: 替换原会话并移到最前
            JSONObject object = (JSONObject) event.getObject();
            String session_id = JsonUtils.getJsonString(object, "session_id");
            for (int i = 0; i < list_session.size(); i++) {
                if (session_id.equals(JsonUtils.getJsonString(JsonUtils.getJsonObject(list_session, i), "session_id"))) {
                    list_session.remove(i);
                    break;
                }
            }
            list_session.add(0, object);
            setSessions();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A chat screen may have marked sessions read meanwhile.
        setSessions();
        MobclickAgent.onPageStart("page_message");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_message");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    private class AdapterSession extends RecyclerView.Adapter<AdapterSession.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_session, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject item = JsonUtils.getJsonObject(list_session, position);
            JSONObject last_msg = JsonUtils.getJsonObject(item, "last_msg");
            holder.tv_title.setText(JsonUtils.getJsonString(item, "title"));
            holder.tv_time.setText(JsonUtils.getJsonString(last_msg, "time"));
            holder.tv_content.setText(JsonUtils.getJsonString(last_msg, "content"));
            holder.tv_unread.setVisibility(isUnread(item) ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return list_session.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title, tv_time, tv_content, tv_unread;

            ViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_unread = itemView.findViewById(R.id.tv_unread_session);
            }
        }
    }
}
