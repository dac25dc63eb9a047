/*
 * Runs the home tab of a goods-trading screen: a banner, a grid of games to pick from, sort and
 * filter bars, and a paged goods list under a pull-to-refresh layout. Each network request goes
 * through LxRequest with the one shared handler, whose switch parses every reply by its message
 * code and updates the lists, flags and views. The input_* fields are the current query;
 * getGoodsList copies them into object_filter_server and sends it. Choosing a game, a sort order
 * or a filter changes those fields and restarts the list at page 1. Filter screens and the
 * more-games popup report back through EventBus events handled in onEvent.
 */
package com.talnobex.krypton.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGoodsList;
import com.talnobex.krypton.adapter.AdapterGridCategory;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopHomeOrder;
import com.talnobex.krypton.dialog.PopMoreGame;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.goods.FilterDetailActivity;
import com.talnobex.krypton.ui.goods.FilterServerActivity;
import com.talnobex.krypton.ui.goods.GoodsListSearchActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXGridView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.banner.BannerPaddingViewHolder;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhouwei.mzbanner.BannerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose bound views come from fragment_home through ButterKnife in onCreateView; every
 * field below marked BindView is null until that bind has run.
 */
public class FragmentHome extends BaseFragment {
    private View view;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.iv_server)
    ImageView iv_server;
    @BindView(R.id.tv_server)
    TextView tv_server;
    @BindView(R.id.gv_category)
    LXGridView gv_category;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.tv_filter_detail)
    TextView tv_filter_detail;
    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    @BindView(R.id.ll_category)
    LinearLayout ll_category;
    @BindView(R.id.ll_toast_kf)
    LinearLayout ll_toast_kf;
    @BindView(R.id.tv_toast_kf)
    TextView tv_toast_kf;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.layout_data)
    CoordinatorLayout layout_data;
    @BindView(R.id.mZBannerView)
    BannerView mZBannerView;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Grid adapter built over list_game in initGameList; its selection is set to the chosen game's
     * index after each regrouping.
     */
    private AdapterGridCategory adapter;
    /**
     * Full game list from the last successful game reply; used only to tell whether grid index 4
     * is the more tile.
     */
    private JSONArray list_game_ori = new JSONArray();
    /**
     * What the grid shows: the whole list when it has five entries or fewer, otherwise four games
     * plus a synthetic more entry at index 4.
     */
    private JSONArray list_game = new JSONArray();
    /**
     * Groups from the reply's more field, each with its own games array; shown by PopMoreGame and
     * searched by checkGame.
     */
    private JSONArray list_game_more = new JSONArray();
    /**
     * Goods rows filled by ViewUtils.setListData from each page reply; item clicks read the row's
     * id by position.
     */
    private JSONArray list_goods = new JSONArray();
    /**
     * Server options and property options for the current game, sent to the filter screens as JSON
     * strings; the property list is later replaced by the marked copy returned from the detail
     * screen, so its selections show on the next opening.
     */
    private JSONArray list_filter_server = new JSONArray();
    private JSONArray list_filter_detail = new JSONArray();
    private AdapterGoodsList adapterGoodsList;
    /**
     * Stay false until the matching option reply arrives and are reset whenever the game changes,
     * so a filter screen never opens with the previous game's options.
     */
    private boolean is_get_server_info = false;
    private boolean is_get_detail_info = false;

    /**
     * Query inputs; an empty string means no constraint for that field.
     */
    private String input_game_id = "";
    /**
     * Game whose filters were last fetched; setCurGame compares against it to skip work when the
     * same game is picked again.
     */
    private String input_game_id_last = "";
    /**
     * Page to ask for on the next load-more; refreshGoodList sets it back to 1.
     */
    private int input_page = 1;
    private String input_goods_id = "";
    private String input_area_id = "";
    private String input_server_id = "";
    private String input_price_start = "";
    private String input_price_end = "";
    private String input_detail = "";
    private String input_order = "";
    /**
     * Rebuilt on every getGoodsList call with the whole query and also handed to
     * FilterServerActivity so it can show the current selection.
     */
    private JSONObject object_filter_server = new JSONObject();
    /**
     * Price part of the last detail-filter result, sent back to FilterDetailActivity when it is
     * reopened.
     */
    private JSONObject object_filter_price = new JSONObject();
    private boolean is_property_select;//是否选择了详细筛选

    private int list_height = 1800;//滚动超过该距离时显示回到顶部
    /**
     * Running sum of vertical scroll deltas in pixels; set back to 0 only by the home_roll_to_top
     * event.
     */
    private int mDy = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        initView();
        //注册事件通知
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Adapters are created before any request goes out so the handler finds them in place; the
     * game reply then drives the first filter fetch and the first goods page.
     */
    private void initView() {
        initGameList();
        initGoodsList();
        LxRequest.getInstance().getUserInfoRequest(getContext(), handler, 7, false);

        LxRequest.getInstance().request(getContext(), WebUrl.BANNER_HOME, null, handler, 2, false);
        // Asks for the home game list; its reply fills the grid and selects the first game.
        LxRequest.getInstance().request(getContext(), WebUrl.HOME_GAME, JsonUtils.parseJsonObject("{\"type\":\"home\"}"), handler, 3, false);

        // Fixes the banner height at 144 dp through ParamsUtils.
        ParamsUtils.get().setRealHeightDp(mZBannerView, 144);
    }

    @OnClick({R.id.ll_search, R.id.ll_filter_server, R.id.ll_filter_order, R.id.ll_filter_detail, R.id.iv_logo, R.id.iv_close})
    public void onClick(View view) {
        // Every branch ignores taps that come too quickly after the last one; the filter and sort
        // branches pass 1000 to isFastClick, a different window from the default used elsewhere.
        switch (view.getId()) {
            case R.id.iv_close:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                ll_toast_kf.setVisibility(View.GONE);
                break;
            case R.id.iv_logo:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxRequest.getInstance().dispatchKf(getContext());
                break;
            case R.id.ll_search:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxUtils.setEventClick(getContext(), "app_search_input");
                startActivity(GoodsListSearchActivity.class);
                break;
            case R.id.ll_filter_server:
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                // Until the current game's server options have arrived the tap does nothing, with
                // no message.
                if (!is_get_server_info) return;
                LxUtils.setEventClick(mContext, "app_home_service");
                // The screen's result comes back as the event_filter_server event, not as an
                // activity result.
                startActivity(FilterServerActivity.class, "init_data", list_filter_server.toString(), "object_filter", object_filter_server.toString());
                // Replaces the default activity transition with a fade.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_filter_order:
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                LxUtils.setEventClick(mContext, "app_home_sort");
                PopHomeOrder popHomeOrder = new PopHomeOrder(getContext());
                popHomeOrder.setListener(new PopHomeOrder.OnOrderListener() {
                    @Override
                    public void onOrder(String order) {
                        // An empty order restores the default label; the three known codes
                        // highlight the bar with their label, and any other non-empty code is
                        // still sent in the query while the label stays as it was. The list always
                        // restarts at page 1.
                        input_order = order;
                        if (StringUtil.isNull(order)) {
                            tv_order.setTextColor(getResources().getColor(R.color.color1));
                            tv_order.setText("默认排序");
                            iv_order.setImageResource(R.mipmap.ic_filter_down);
                        } else {
                            if ("upper_at_desc".equals(order)) {
                                tv_order.setTextColor(getResources().getColor(R.color.app_color));
                                tv_order.setText("最新发布");
                                iv_order.setImageResource(R.mipmap.ic_filter_down_s);
                            } else if ("price_asc".equals(order)) {
                                tv_order.setTextColor(getResources().getColor(R.color.app_color));
                                iv_order.setImageResource(R.mipmap.ic_filter_down_s);
                                tv_order.setText("价格最低");
                            } else if ("price_desc".equals(order)) {
                                tv_order.setTextColor(getResources().getColor(R.color.app_color));
                                iv_order.setImageResource(R.mipmap.ic_filter_down_s);
                                tv_order.setText("价格最高");
                            }
                        }
                        refreshGoodList();
                    }
                });
                popHomeOrder.show();
                break;
            case R.id.ll_filter_detail:
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                if (!is_get_detail_info) return;
                // Its result comes back as the event_filter_detail event.
                startActivity(FilterDetailActivity.class, "game_id", input_game_id, "init_data", list_filter_detail.toString(), "object_filter", object_filter_price.toString());
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                LxUtils.setEventClick(mContext, "app_home_filter");
                break;
        }
    }

    private void initGameList() {
        adapter = new AdapterGridCategory(getContext(), list_game);
        gv_category.setAdapter(adapter);
        gv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Index 4 is taken as the more tile only when the original list holds over five
                // games, which is when sortGame puts the tile there; with exactly five games index
                // 4 is a real game.
                if (index == 4 && list_game_ori.size() > 5) {
                    //更多游戏
                    if (ClickUtils.isFastClick(1000)) return;
                    LxUtils.setEventClick(mContext, "app_home_more");
                    PopMoreGame moreMenu = new PopMoreGame(getContext(), list_game_more, "event_more_game");
                    moreMenu.show();
                } else {
                    if (ClickUtils.isFastClick()) return;
                    // Picking a game marks it in the grid, lets setCurGame refetch filters if the
                    // id changed, and stores it so the next game reply can place it first.
                    JSONObject object = JsonUtils.getJsonObject(list_game, index);
                    input_game_id = JsonUtils.getJsonString(object, "id");
                    adapter.setSelection(index);
                    //点击了没有更多游戏
                    setCurGame(object);

                    LxUtils.setEventClick(mContext, "app_home_game", "game_id", input_game_id);
                    //本地存储第一个游戏数据
                    SharedPreferencesUtil.setPrefString(getContext(), "home_first_game", object.toString());
                }
            }
        });
    }

    private void initGoodsList() {
        // The image store comes from stored system info; the system-config reply handled later
        // replaces it through setImageStore.
        adapterGoodsList = new AdapterGoodsList(getContext(), list_goods, LxStorageUtils.getSystemInfo(getContext(), "img_store", handler, 8));
        recyclerView.setLayoutManager(new XLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapterGoodsList);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LxUtils.setEventClick(mContext, "app_game_detail");
                // Opens the H5 detail page at the detail base address plus "/" plus the id of the
                // tapped goods row.
                WebJumpUtils.goH5(getContext(), WebUrl.H5_GOODS_DETAIL + "/" + JsonUtils.getJsonString(JsonUtils.getJsonObject(list_goods, position), "id"));
            }
        }));
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling changes state and the last fully visible row is
                // position 29 or later, i.e. the thirtieth row; the application-wide flag is
                // cleared so the tip shows once until something sets that flag again.
                int visiblePosition = manager.findLastCompletelyVisibleItemPosition();
                if (visiblePosition >= 29) {
                    if (LxApplication.getInstance().is_show_home_toast) {
                        ll_toast_kf.setVisibility(View.VISIBLE);
                        LxApplication.getInstance().is_show_home_toast = false;
                        // Hides the tip after 3000 ms; posting through the fragment handler lets
                        // onDestroy drop the pending hide.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ll_toast_kf.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Posts an event on every scroll callback; for example a net scroll of 2000 px
                // down gives mDy 2000, above 1800, so true is sent, and scrolling back up below
                // 1800 sends false again.
                mDy += dy;
                if (mDy > list_height) {
                    EventBus.getDefault().post(new IEvent("home_back_to_top", true));
                } else {
                    EventBus.getDefault().post(new IEvent("home_back_to_top", false));
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, while load-more asks for input_page, which
                // getGoodsList already moved past the last page sent.
                refreshGoodList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getGoodsList();
            }
        });
    }

    /**
     * Puts the given game first when it is non-empty and checkGame finds its id in a more group,
     * dropping any same-id entry from the source; otherwise the source order stands. For example,
     * stored game 9 with source [1,2,3,4,5,6] gives [9,1,2,3,4,5,6], and the grid becomes
     * [9,1,2,3,more]. The first grid entry then becomes the current game.
     */
    private void sortGame(JSONArray list_origin, JSONObject object) {
        JSONArray list_new = new JSONArray();
        if (!JsonUtils.isObjectNull(object) && checkGame(object)) {
            JSONArray list_temp = new JSONArray();
            list_temp.add(object);
            for (int i = 0; i < list_origin.size(); i++) {
                JSONObject object_game = JsonUtils.getJsonObject(list_origin, i);
                if (JsonUtils.getJsonInteger(object_game, "id") == JsonUtils.getJsonInteger(object, "id")) {
                    continue;
                }
                list_temp.add(object_game);
            }
            list_new.addAll(list_temp);
        } else {
            list_new.addAll(list_origin);
        }
        // list_new is fully built before list_game is cleared, so onEvent can pass list_game
        // itself as the source.
        list_game.clear();
        if (list_new.size() > 5) {
            list_game.add(JsonUtils.getJsonObject(list_new, 0));
            list_game.add(JsonUtils.getJsonObject(list_new, 1));
            list_game.add(JsonUtils.getJsonObject(list_new, 2));
            list_game.add(JsonUtils.getJsonObject(list_new, 3));

            JSONObject object_more = new JSONObject();
            object_more.put("id", 0);
            object_more.put("title", "更多");
            // The image field holds a local drawable resource id.
            object_more.put("image", R.mipmap.ic_more_game);

            list_game.add(object_more);
        } else {
            list_game.addAll(list_new);
        }
        setCurGame(JsonUtils.getJsonObject(list_game, 0));
    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS_TWO:
                    //广告请求
                    JSONObject obj = (JSONObject) msg.obj;
                    // A status of 0 marks success in every reply handled here; other statuses show
                    // the server's message.
                    if (JsonUtils.getJsonInteger(obj, "status") == 0) {
                        JSONArray list_banner = JsonUtils.getJsonArray(obj, "data");
                        //顶部banner组件
                        LxUtils.setBannerAd(getContext(), mZBannerView, list_banner, new BannerPaddingViewHolder());
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(obj, "message"));
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_THREE:
                    //游戏 请求
                    JSONObject object = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        JSONObject data = JsonUtils.getJsonObject(object, "data");
                        // The more groups are replaced before sortGame runs because checkGame
                        // reads list_game_more to decide whether the stored game may go first.
                        list_game.clear();
                        list_game_ori.clear();
                        list_game_ori.addAll(JsonUtils.getJsonArray(data, "list"));

                        list_game_more.clear();
                        list_game_more.addAll(JsonUtils.getJsonArray(data, "more"));

                        //取本地存储的第一个游戏，并判断是否为第一个
                        is_get_detail_info = false;
                        is_get_server_info = false;
                        JSONArray list_game_data = JsonUtils.getJsonArray(data, "list");
                        // The stored game is read from preferences with an empty default and
                        // parsed into an object for sortGame.
                        sortGame(list_game_data, JsonUtils.parseJsonObject(SharedPreferencesUtil.getPrefString(getContext(), "home_first_game", "")));

                        // Index 0 is the chosen game, since sortGame put it first.
                        adapter.setSelection(0);
                        // A single game needs no picker, so the grid is hidden when fewer than two
                        // entries remain.
                        if (list_game.size() < 2) {
                            gv_category.setVisibility(View.GONE);
                        } else {
                            gv_category.setVisibility(View.VISIBLE);
                        }
                        input_game_id = JsonUtils.getJsonString(JsonUtils.getJsonObject(list_game, 0), "id");
                        refreshGoodList();
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_FOUR:
                    //商品列表请求
                    object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONObject data = JsonUtils.getJsonObject(object, "data");
                        // By the time this reply arrives input_page is already one past the page
                        // it answers, since getGoodsList advanced it right after sending.
                        ViewUtils.setListData(JsonUtils.getJsonArray(data, "list"), list_goods, input_page, ll_empty_view, refreshLayout);
                        adapterGoodsList.notifyDataSetChanged();
                    } else {
                        // The refused page is asked for again by the next load-more.
                        input_page--;
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    // Both indicators are stopped after 100 ms because the reply cannot tell
                    // whether a refresh or a load-more asked for it.
                    refreshLayout.finishRefresh(100);
                    refreshLayout.finishLoadMore(100);
                    break;
                case Constants.WHAT_REQUEST_ERROR:
                    // A goods page whose request failed is asked for again, as a refused one is.
                    if (msg.arg1 == Constants.WHAT_LOAD_SUCCESS_FOUR) {
                        input_page--;
                        refreshLayout.finishRefresh(100);
                        refreshLayout.finishLoadMore(100);
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_FIVE:
                    //区服筛选 请求
                    object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONArray data = JsonUtils.getJsonArray(object, "data");
                        list_filter_server.clear();
                        list_filter_server.addAll(data);
                        // Only now does the server filter button open its screen.
                        is_get_server_info = true;
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_SIX:
                    //详细筛选 请求
                    object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONArray data = JsonUtils.getJsonArray(object, "data");
                        list_filter_detail.clear();
                        list_filter_detail.addAll(data);
                        // Only now does the detail filter button open its screen.
                        is_get_detail_info = true;
                    } else {
                        ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_SEVEN:
                    //用户信息请求
                    object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONObject data = JsonUtils.getJsonObject(object, "data");
                        // Stores the signed-in user's data; nothing on this screen reads it back.
                        LxStorageUtils.saveUserInfo(getContext(), data);
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_EIGHT:
                    //系统配置请求
                    object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONObject data = JsonUtils.getJsonObject(object, "data");
                        // The image store is taken from data.app.img_store; a non-zero status is
                        // dropped without a message.
                        LxStorageUtils.saveSystemInfo(getContext(), data);
                        adapterGoodsList.setImageStore(JsonUtils.getJsonObject(JsonUtils.getJsonObject(data, "app"), "img_store"));
                    }
                    break;
            }
        }
    });

    /**
     * Runs on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent data) {
        if (data.getType().equals("event_more_game")) {
            //更多游戏 点击的游戏
            JSONObject object = (JSONObject) data.getObject();
            String game_id = JsonUtils.getJsonString(object, "id");
            // Picking the current game again does nothing. Otherwise the chosen game goes to the
            // front of the grid as it stands: a grid of [1,2,3,4,more] with game 9 chosen becomes
            // [9,1,2,3,more], and game 4 leaves the grid.
            if (!input_game_id.equals(game_id)) {
                //如果重新选择了游戏
                is_get_detail_info = false;
                is_get_server_info = false;

                input_game_id = game_id;

                sortGame(list_game, object);

                adapter.setSelection(0);
                SharedPreferencesUtil.setPrefString(getContext(), "home_first_game", object.toString());
            }
        } else if (data.getType().equals("home_roll_to_top")) {
            // Expands the banner area, jumps the list to the top and zeroes the scroll sum so the
            // next scroll event reports false.
            mAppBarLayout.setExpanded(true);
            recyclerView.scrollToPosition(0);
            mDy = 0;
        } else if (data.getType().equals("event_filter_server")) {
            JSONObject object = (JSONObject) data.getObject();
            input_area_id = JsonUtils.getJsonString(object, "area_id");
            input_server_id = JsonUtils.getJsonString(object, "server_id");

            // The server label is highlighted when either an area or a server is chosen.
            if (StringUtil.isNotNull(input_area_id) || StringUtil.isNotNull(input_server_id)) {
                tv_server.setTextColor(getResources().getColor(R.color.app_color));
                iv_server.setImageResource(R.mipmap.ic_filter_down_s);
            } else {
                tv_server.setTextColor(getResources().getColor(R.color.color1));
                iv_server.setImageResource(R.mipmap.ic_filter_down);
            }
            refreshGoodList();
        } else if (data.getType().equals("event_filter_detail")) {
            JSONObject object = (JSONObject) data.getObject();
            // The returned property list replaces the stored one before getDetailParams runs,
            // because that method reads list_filter_detail and sets is_property_select, which
            // isDetailSelect then reads.
            list_filter_detail.clear();
            list_filter_detail.addAll(JsonUtils.getJsonArray(object, "property"));

            input_detail = getDetailParams();
            // The price bounds come from the price object of the same result and are kept for
            // reopening the detail screen.
            object_filter_price = JsonUtils.getJsonObject(object, "price");
            input_price_start = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_filter_price, "price_end");

            if (isDetailSelect()) {
                tv_filter_detail.setTextColor(getResources().getColor(R.color.app_color));
                iv_detail.setImageResource(R.mipmap.ic_filter_menu_s);
            } else {
                tv_filter_detail.setTextColor(getResources().getColor(R.color.color1));
                iv_detail.setImageResource(R.mipmap.ic_filter_menu);
            }
            refreshGoodList();
        }
    }

    //搜索条件是否改变
    private boolean isDetailSelect() {
        // True when either price bound is set or at least one property value is marked selected.
        return StringUtil.isNotNull(input_price_start) || StringUtil.isNotNull(input_price_end) || is_property_select;
    }

    /**
     * 获取详细筛选的参数
     */
    private String getDetailParams() {
        // Builds a JSON array string with one {id, val} entry for each property that has a
        // selected value. For example, property 3 with values 10 and 12 selected and property 4
        // with none gives [{"id":3,"val":[10,12]}]; with nothing selected the result is "[]" and
        // is_property_select stays false.
        is_property_select = false;
        JSONArray list = new JSONArray();
        for (int i = 0; i < list_filter_detail.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_filter_detail, i);
            JSONObject object_temp = new JSONObject();
            JSONArray list_val_temp = new JSONArray();
            JSONArray list_val = JsonUtils.getJsonArray(object, "val");
            for (int j = 0; j < list_val.size(); j++) {
                JSONObject object_val = JsonUtils.getJsonObject(list_val, j);
                boolean is_select = JsonUtils.getJsonBoolean(object_val, "is_select", false);
                if (is_select) {
                    is_property_select = true;
                    list_val_temp.add(JsonUtils.getJsonInteger(object_val, "id"));
                }
            }
            if (!JsonUtils.isListNull(list_val_temp)) {
                object_temp.put("id", JsonUtils.getJsonInteger(object, "id"));
                object_temp.put("val", list_val_temp);
                list.add(object_temp);
            }
        }
        return list.toString();
    }

    /**
     * Does nothing unless the id differs from the last game handled. On a change it clears the
     * filter flags, cancels pending server, property and goods requests so a late reply for the
     * old game cannot fill the new one, fetches the new game's options, drops the old area, server
     * and property choices, and loads page 1.
     */
    private void setCurGame(JSONObject jsonObject) {
        input_game_id = JsonUtils.getJsonString(jsonObject, "id");
        if (!input_game_id.equals(input_game_id_last)) {
            input_game_id_last = input_game_id;
            is_get_detail_info = false;
            is_get_server_info = false;
            LxRequest.getInstance().cancelRequest(WebUrl.GAME_SERVER);
            LxRequest.getInstance().cancelRequest(WebUrl.GAME_PROPERTY);
            LxRequest.getInstance().cancelRequest(WebUrl.GOODS_LIST);

            getFilterServer();
            getFilterDetail();
            clearGameSelect();

            refreshGoodList();
        }
    }

    /**
     * Price bounds and sort order survive a game change while area, server and property choices
     * are dropped, so the detail label stays highlighted when a price bound remains. Colours here
     * are set as literal hex values, not from resources.
     */
    private void clearGameSelect() {
        input_area_id = "";
        input_server_id = "";
        input_detail = "";

        tv_server.setTextColor(Color.parseColor("#344356"));
        iv_server.setImageResource(R.mipmap.ic_filter_down);

        if (StringUtil.isNotNull(input_price_start) || StringUtil.isNotNull(input_price_end)) {
            tv_filter_detail.setTextColor(Color.parseColor("#5468FF"));
            iv_detail.setImageResource(R.mipmap.ic_filter_menu_s);
        } else {
            tv_filter_detail.setTextColor(Color.parseColor("#344356"));
            iv_detail.setImageResource(R.mipmap.ic_filter_menu);
        }
    }

    /**
     * Returns true when any game in any more group has the same id; the break leaves only the
     * inner loop, and the result stays true once set.
     */
    private boolean checkGame(JSONObject object_game) {
        boolean is_sort = false;
        for (int i = 0; i < list_game_more.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_game_more, i);
            JSONArray list = JsonUtils.getJsonArray(object, "games");
            for (int j = 0; j < list.size(); j++) {
                JSONObject object_more = JsonUtils.getJsonObject(list, j);
                if (JsonUtils.getJsonInteger(object_game, "id") == JsonUtils.getJsonInteger(object_more, "id")) {
                    is_sort = true;
                    break;
                }
            }
        }
        return is_sort;
    }

    /**
     * The query object is cleared and refilled on each call, so it always reflects the current
     * inputs and is also what the server filter screen receives.
     */
    public void getGoodsList() {
        object_filter_server.clear();
        object_filter_server.put("page", input_page);
        object_filter_server.put("game_id", input_game_id);
        object_filter_server.put("id", input_goods_id);
        object_filter_server.put("area_id", input_area_id);
        object_filter_server.put("server_id", input_server_id);
        object_filter_server.put("price_start", input_price_start);
        object_filter_server.put("price_end", input_price_end);
        object_filter_server.put("order", input_order);
        object_filter_server.put("property", input_detail);
        LxRequest.getInstance().request(getContext(), WebUrl.GOODS_LIST, object_filter_server, handler, 4, false);
        // The page number is advanced right after the request is issued, so the next load-more
        // asks for the following page; a refused or failed reply moves it back. refreshGoodList
        // resets it to 1.
        input_page++;
    }

    public void refreshGoodList() {
        // Page 1 is set before the request so the reply replaces the list instead of appending to
        // it.
        input_page = 1;
        getGoodsList();
    }

    /**
     * Uses input_game_id as it is at call time, so it must be set before this runs, as setCurGame
     * does.
     */
    public void getFilterServer() {
        JSONObject param = new JSONObject();
        param.put("game_id", input_game_id);
        LxRequest.getInstance().request(getContext(), WebUrl.GAME_SERVER, param, handler, 5, false);
    }

    public void getFilterDetail() {
        JSONObject param = new JSONObject();
        param.put("game_id", input_game_id);
        // The use value asks the server for properties in the form used for searching.
        param.put("use", "search");
        LxRequest.getInstance().request(getContext(), WebUrl.GAME_PROPERTY, param, handler, 6, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages and delayed hides are dropped before the handler is released, and the
        // subscriber is unregistered to match the guarded register in onCreateView.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page analytics for page_home; onPause ends it, so each visible period is timed as
        // one visit.
        MobclickAgent.onPageStart("page_home");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_home");
    }

}
