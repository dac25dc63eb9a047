package com.talnobex.krypton.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.DialogUpgrade;
import com.talnobex.krypton.dialog.PopMoreGame;
import com.talnobex.krypton.dialog.PopSellWay;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.PermissionGetUtil;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom-tab host screen: it swaps four tab fragments inside R.id.main_content, listens for
 * EventBus events from them, drives the sell entry popups and handles the upgrade dialog and
 * permission retry.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_tab_home)
    LinearLayout ll_tab_home;
    @BindView(R.id.ll_tab_center)
    LinearLayout ll_tab_center;
    @BindView(R.id.view_center_empty)
    View view_center_empty;
    @BindView(R.id.im_tab_home)
    ImageView im_tab_home;
    @BindView(R.id.im_tab_check)
    ImageView im_tab_check;
    @BindView(R.id.im_tab_message)
    ImageView im_tab_message;
    @BindView(R.id.im_tab_my)
    ImageView im_tab_my;

    @BindView(R.id.tv_tab_home)
    TextView tv_tab_home;
    @BindView(R.id.tv_tab_check)
    TextView tv_tab_check;
    @BindView(R.id.tv_tab_message)
    TextView tv_tab_message;
    @BindView(R.id.tv_tab_my)
    TextView tv_tab_my;
    @BindView(R.id.tv_unread)
    TextView tv_unread;

    /**
     * Selected tab: 0 home, 1 check, 2 message, 3 my, as set by the click cases and goMessage;
     * home and message read it to detect a repeat tap on the tab already shown.
     */
    private int tab_index = 0;

    private FragmentMessage fragmentMessage;
    /**
     * Holds the most recent transaction; each tab case assigns it first and then adds, shows and
     * commits through this field.
     */
    private FragmentTransaction transaction;
    private FragmentHome fragmentHome;
    private FragmentCheck fragmentCheck;
    private FragmentMy fragmentMy;

    /**
     * True when the home fragment reports through "home_back_to_top" that it is scrolled away from
     * the top; it picks the home icon in setGoTop and turns a repeat home tap into a scroll-to-top
     * request.
     */
    private boolean is_go_top;
    private PopSellWay popSellWay;
    /**
     * Game lists cached for the two sell popups; an empty list means not yet loaded, so the next
     * choice requests it through the handler instead of opening the popup straight away.
     */
    private JSONArray list_game_normal = new JSONArray();
    private JSONArray list_game_fast = new JSONArray();

    /**
     * One unread flag per message source; setReadStatus shows the badge while any of the three is
     * true.
     */
    private boolean is_show_system = false;
    private boolean is_show_order = false;
    private boolean is_show_list = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialized here, ahead of the storage reads and requests that follow.
        SharedPreferencesUtil.initialize(this);

        // The guard keeps a second register call from throwing if the subscriber is already
        // registered; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //set check version
        setCheckVersion();
        // Each request gets the shared handler and its own tag so handle can tell the replies
        // apart; the user-info branch stores the user, opens the socket client and, if the message
        // fragment exists, starts its unread request.
        LxRequest.getInstance().getUserInfoRequest(this, handler, 2, false);
        // IS_RE_SHOW_UPDATE is static, so the version check and push registration run once per
        // process; a recreated MainActivity finds it already false and skips both.
        if (Constants.IS_RE_SHOW_UPDATE) {
            LxRequest.getInstance().checkVersionRequest(this, handler, 3);
            Constants.IS_RE_SHOW_UPDATE = false;
            LxRequest.getInstance().registerPush(this);
        }

        // A launch from a push may ask for the message tab straight away; onNewIntent repeats this
        // check for later intents.
        goDetailByPushType();
    }

    /**
     * 设置是否是审核版本 隐藏下单和叫价
     */
    private void setCheckVersion() {
        // When no system info is cached yet the call returns "system_null" and this method stops;
        // the fetched reply reaches the handler, which saves the cache and calls this method
        // again, so the tabs are built only after the system info exists.
        String info = LxStorageUtils.getSystemInfo(
                this, "all", handler, 4);
        if ("system_null".equals(info)) {
            return;
        }
        initView();

        // The check-version layout hides the home tab, the center sell button and its spacer, and
        // makes the badge background transparent; every system-info reply runs this again, so
        // visibility follows the latest cached setting.
        if (LxUtils.isCheckVersion(this)) {
            ll_tab_home.setVisibility(View.GONE);
            view_center_empty.setVisibility(View.GONE);
            ll_tab_center.setVisibility(View.GONE);
            tv_unread.setBackgroundColor(getResources().getColor(R.color.trans));
        } else {
            ll_tab_home.setVisibility(View.VISIBLE);
            view_center_empty.setVisibility(View.VISIBLE);
            ll_tab_center.setVisibility(View.VISIBLE);
            tv_unread.setBackgroundResource(R.drawable.shape_bg_red_r15);
        }
    }

    /**
     * event bus
     *
     * @param event type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // The checks are independent ifs, so only the branch whose type string matches does
        // anything; the casts assume each event type carries the object shown (a String here, a
        // Boolean or a JSONObject below).
        if (event.getType().equals("EVENT_ALI_PUSH_SUCCESS")) {
            if (StringUtil.isNotNull((String) event.getObject())) {
                LxRequest.getInstance().registerPush(this);
            }
        }
        if (event.getType().equals("event_bus_logout")) {
            // Logging out elsewhere closes this screen.
            finish();
        }
        if (event.getType().equals("home_back_to_top")) {
            // The home icon changes right away, so the next home tap can tell whether to send the
            // scroll-to-top request.
            is_go_top = (boolean) event.getObject();
            setGoTop();
        }
        if (event.getType().equals("event_more_game_normal")) {
            // Posted when a game is picked in PopMoreGame (the key passed in goPop); the game id
            // is appended to the order page address, with history=1 for the normal sell path.
            JSONObject item = (JSONObject) event.getObject();
            String id = JsonUtils.getJsonString(item, "id");
            WebJumpUtils.goH5(this, WebUrl.H5_ORDER_NORMAL + "?game_id=" + id + "&history=1");
        }
        if (event.getType().equals("event_more_game_bid")) {
            JSONObject item = (JSONObject) event.getObject();
            String id = JsonUtils.getJsonString(item, "id");
            WebJumpUtils.goH5(this, WebUrl.H5_BID_DESC + "?game_id=" + id);
        }

        // The three read events each update one flag and recompute the badge, so a source going to
        // false hides the badge only if the other two are false as well.
        if (event.getType().equals("EVENT_MSG_READ_SYSTEM")) {
            is_show_system = (boolean) event.getObject();
            setReadStatus();
        }
        if (event.getType().equals("EVENT_MSG_READ_ORDER")) {
            is_show_order = (boolean) event.getObject();
            setReadStatus();
        }
        if (event.getType().equals("EVENT_MSG_READ_LIST")) {
            is_show_list = (boolean) event.getObject();
            setReadStatus();
        }
    }

    /**
     * Badge is the OR of the three flags: with order=false, system=true, list=false it stays
     * visible.
     */
    private void setReadStatus() {
        if (is_show_order || is_show_system || is_show_list) {
            tv_unread.setVisibility(View.VISIBLE);
        } else {
            tv_unread.setVisibility(View.GONE);
        }
    }

    /**
     * Selects between the "back to top" home icon and the normal selected icon; setTab also calls
     * it when home is chosen.
     */
    private void setGoTop() {
        if (is_go_top) {
            im_tab_home.setImageResource(R.mipmap.ic_tab_main_home_top);
        } else {
            im_tab_home.setImageResource(R.mipmap.ic_tab_main_home_s);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes system info on every start; the reply goes to the handler's system-info
        // branch, which saves it and runs setCheckVersion so the tab layout matches the latest
        // setting.
        LxStorageUtils.getSystemInfo(this, "all", handler, 4);

        //for test
        doSomeTest();
    }

    private void doSomeTest() {
    }

    public void initView() {
        // Once: every system-info reply comes back here, and a push may have opened the message tab.
        if (fragmentMessage != null) {
            return;
        }
        // The message fragment is added hidden at once, so its unread request and badge events can
        // run before the user opens that tab.
        fragmentMessage = new FragmentMessage();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_content, fragmentMessage)
                .hide(fragmentMessage)
                .commitAllowingStateLoss();

        // Only one start fragment is added: FragmentCheck with the check tab selected in the
        // check-version layout, otherwise FragmentHome; the other tabs are created when first
        // tapped.
        if (LxUtils.isCheckVersion(this)) {
            fragmentCheck = new FragmentCheck();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_content, fragmentCheck)
                    .commitAllowingStateLoss();
            setTab(im_tab_check);
        } else {
            fragmentHome = new FragmentHome();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_content, fragmentHome)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets goDetailByPushType read the extras of this newest
        // launch through getIntent.
        setIntent(intent);

        goDetailByPushType();
    }

    /**
     * 根据推送类型进入消息页面
     */
    private void goDetailByPushType() {
        // Only the go_type value "message" is acted on; a missing or other value leaves the
        // current tab as it is.
        String go_type = LxUtils.getIntentString(getIntent(), "go_type");
        if ("message".equals(go_type)) {
            Logs.tag("goDetailByPushType");
            goMessage();
        }
    }

    @OnClick({R.id.ll_tab_home, R.id.ll_tab_check, R.id.ll_tab_message,
            R.id.ll_tab_my, R.id.ll_tab_center})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_home:
                // A second tap on home while scrolled down asks the home fragment to scroll up and
                // resets the icon; the tab switch below still runs and simply shows home again.
                if (tab_index == 0 && is_go_top) {
                    IEvent event = new IEvent("home_roll_to_top", "");
                    EventBus.getDefault().post(event);
                    is_go_top = false;
                    setGoTop();
                }
                tab_index = 0;
                // Each tab switch follows one pattern: hide every fragment created so far, add the
                // target on first use or show it again, then commit allowing state loss so a tap
                // after state saving does not throw.
                FragmentTransaction transaction_home = this.getSupportFragmentManager().beginTransaction();
                this.transaction = transaction_home;
                hideFragments(transaction_home);
                if (fragmentHome == null) {
                    fragmentHome = new FragmentHome();
                    transaction.add(R.id.main_content, fragmentHome);
                } else {
                    transaction.show(fragmentHome);
                }
                transaction.commitAllowingStateLoss();
                setTab(im_tab_home);

                break;
            case R.id.ll_tab_check:
                tab_index = 1;
                FragmentTransaction transaction_check = this.getSupportFragmentManager().beginTransaction();
                this.transaction = transaction_check;
                hideFragments(transaction_check);
                if (fragmentCheck == null) {
                    fragmentCheck = new FragmentCheck();
                    transaction.add(R.id.main_content, fragmentCheck);
                } else {
                    transaction.show(fragmentCheck);
                }
                transaction.commitAllowingStateLoss();
                setTab(im_tab_check);
                LxUtils.setEventClick(mContext, "app_tab_estimate");
                break;
            case R.id.ll_tab_message:
                goMessage();
                break;
            case R.id.ll_tab_my:
                tab_index = 3;
                FragmentTransaction transaction_my = this.getSupportFragmentManager().beginTransaction();
                this.transaction = transaction_my;
                hideFragments(transaction_my);
                if (fragmentMy == null) {
                    fragmentMy = new FragmentMy();
                    transaction.add(R.id.main_content, fragmentMy);
                } else {
                    transaction.show(fragmentMy);
                }
                transaction.commitAllowingStateLoss();
                setTab(im_tab_my);
                LxUtils.setEventClick(mContext, "app_tab_my");
                break;
            case R.id.ll_tab_center:
                // Repeated fast taps are dropped so the sell check is not requested several times
                // at once.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxUtils.setEventClick(mContext, "app_tab_sell");

                JSONObject param = new JSONObject();
                param.put("type", "sell");
                // The server decides whether selling is allowed: status 0 opens the sell-way
                // popup, 100001 asks for real-name verification, and any other status shows the
                // returned message as a toast.
                LxRequest.getInstance().request(this, WebUrl.BUY_CHECK, param, new InterfaceLxResultBack() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        int status = JsonUtils.getJsonInteger(object, "status");
                        String mess = JsonUtils.getJsonString(object, "message");
                        if (status == 0) {
                            // The popup is built once and reused; the listener is set again on
                            // each successful check.
                            if (popSellWay == null) {
                                popSellWay = new PopSellWay(MainActivity.this);
                            }
                            popSellWay.show();
                            popSellWay.setListener(new PopSellWay.OnOperationListener() {
                                @Override
                                public void goSellQuick() {
                                    // The fast list is requested only while empty; the handler's
                                    // fast branch fills the cache and opens the popup, so later
                                    // choices open it straight from the cache.
                                    if (JsonUtils.isListNull(list_game_fast)) {
                                        JSONObject param = JsonUtils.parseJsonObject("{\"type\":\"fast\"}");
                                        LxRequest.getInstance().request(mContext, WebUrl.HOME_GAME, param, handler, 5, false);
                                    } else {
                                        goPop(list_game_fast, "event_more_game_bid");
                                    }
                                    LxUtils.setEventClick(mContext, "app_sell_bid");
                                }

                                @Override
                                public void goSellMyself() {
                                    // Same flow as the fast path but with the normal list and the
                                    // normal order event key.
                                    if (JsonUtils.isListNull(list_game_normal)) {
                                        JSONObject param = JsonUtils.parseJsonObject("{\"type\":\"normal\"}");
                                        LxRequest.getInstance().request(mContext, WebUrl.HOME_GAME, param, handler, 6, false);
                                    } else {
                                        goPop(list_game_normal, "event_more_game_normal");
                                    }
                                    LxUtils.setEventClick(mContext, "app_sell_normal");
                                }
                            });
                        } else if (status == 100001) {
                            //认证弹框
                            PopWarming pop = new PopWarming(MainActivity.this, "实名认证");
                            pop.setDesc(mess);
                            pop.setButtonType(1);
                            pop.setSureText("去认证");
                            pop.setListener(new PopWarming.OnOperationListener() {
                                @Override
                                public void onSure() {
                                    // Starts real-name verification, then closes the warning;
                                    // cancel leaves the dialog to dismiss itself.
                                    LxRequest.getInstance().goRealName(MainActivity.this);
                                    pop.dismiss();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            pop.show();
                        } else {
                            ToastUtils.toastShort(JsonUtils.getJsonString(object, "message"));
                        }
                    }
                });
                break;
        }
    }

    /**
     * 展示弹框
     *
     * @param list_game
     */
    private void goPop(JSONArray list_game, String key) {
        // A new game popup is built for each call, and the sell-way popup is closed behind it;
        // every caller in this class gets here after popSellWay was created by a status 0 reply.
        PopMoreGame game = new PopMoreGame(this, list_game, key);
        game.show();
        popSellWay.dismiss();
    }

    //去消息页面
    private void goMessage() {
        // Already on the message tab: no new transaction and no second click event, which also
        // covers repeated push intents.
        if (tab_index == 2) {
            return;
        }
        LxUtils.setEventClick(mContext, "app_tab_message");

        tab_index = 2;
        FragmentTransaction transaction_message = this.getSupportFragmentManager().beginTransaction();
        this.transaction = transaction_message;
        hideFragments(transaction_message);
        if (fragmentMessage == null) {
            fragmentMessage = new FragmentMessage();
            transaction.add(R.id.main_content, fragmentMessage);
        } else {
            transaction.show(fragmentMessage);
        }
        transaction.commitAllowingStateLoss();
        setTab(im_tab_message);
    }

    //底部导航的tab切换
    public void setTab(ImageView im_tab) {
        // Every icon and label is reset to the unselected state first, so only the tab passed in
        // ends up highlighted.
        im_tab_home.setImageResource(R.mipmap.ic_tab_main_home_n);
        im_tab_check.setImageResource(R.mipmap.ic_tab_main_check_n);
        im_tab_message.setImageResource(R.mipmap.ic_tab_main_message_n);
        im_tab_my.setImageResource(R.mipmap.ic_tab_main_my_n);

        tv_tab_home.setTextColor(getResources().getColor(R.color.color1));
        tv_tab_check.setTextColor(getResources().getColor(R.color.color1));
        tv_tab_message.setTextColor(getResources().getColor(R.color.color1));
        tv_tab_my.setTextColor(getResources().getColor(R.color.color1));

        if (im_tab == im_tab_home) {
            // The home icon is not fixed here: setGoTop picks the back-to-top or normal selected
            // icon from is_go_top.
            setGoTop();
            tv_tab_home.setTextColor(getResources().getColor(R.color.color_main_tab));
        } else if (im_tab == im_tab_check) {
            im_tab_check.setImageResource(R.mipmap.ic_tab_main_check_s);
            tv_tab_check.setTextColor(getResources().getColor(R.color.color_main_tab));
        } else if (im_tab == im_tab_message) {
            im_tab_message.setImageResource(R.mipmap.ic_tab_main_message_s);
            tv_tab_message.setTextColor(getResources().getColor(R.color.color_main_tab));
        } else if (im_tab == im_tab_my) {
            im_tab_my.setImageResource(R.mipmap.ic_tab_main_my_s);
            tv_tab_my.setTextColor(getResources().getColor(R.color.color_main_tab));
        }
    }

    /**
     * 隐藏所有fragment
     *
     * @param ft 当前的事务
     */
    private void hideFragments(FragmentTransaction ft) {
        // Only fragments already created are hidden; unused tabs stay null and are skipped.
        if (fragmentHome != null) {
            ft.hide(fragmentHome);
        }
        if (fragmentCheck != null) {
            ft.hide(fragmentCheck);
        }
        if (fragmentMessage != null) {
            ft.hide(fragmentMessage);
        }
        if (fragmentMy != null) {
            ft.hide(fragmentMy);
        }
    }

    @Override
    protected void onLeftButtonInit(View button) {
        super.onLeftButtonInit(button);
        // The base activity's left button is hidden on this root screen.
        button.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
            case LxKeys.REQUEST_CROP_PHOTO:
                // Picture-choose and crop results are passed to FragmentMy when it exists; other
                // request codes go no further than super.
                if (fragmentMy != null) {
                    fragmentMy.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replies are told apart by msg.what; each branch acts only when the reply's "status" is 0 and
     * otherwise ignores it.
     */
    private Handler handler = new UiHandler(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS:
                    JSONObject object = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(object, "data");

                        //检测更新
                        showUpdateDialog(object_data);
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_TWO:
                    JSONObject object_info = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object_info, "status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(object_info, "data");
                        LxStorageUtils.saveUserInfo(MainActivity.this, object_data);
                        /**
                         * 初始化socket连接
                         */
                        SocketIoUtils.getInstance().initClient(MainActivity.this);
                        //检查未读消息的request
                        if (fragmentMessage != null) {
                            fragmentMessage.startRequest();
                        }
                    }

                    break;
                case Constants.WHAT_LOAD_SUCCESS_THREE:
                    JSONObject object_upgrade = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object_upgrade, "status") == 0) {
                        object_upgrade = JsonUtils.getJsonObject(object_upgrade, "data");
                        // The local variable shadows the field, so the qualified name is needed to
                        // store the data for onResume's retry.
                        MainActivity.this.object_upgrade = object_upgrade;
                        checkUpdateDialog(object_upgrade);
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_FOUR:
                    //首页刷新系统信息
                    JSONObject object_set = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object_set, "status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(object_set, "data");
                        JSONObject object_shop = JsonUtils.getJsonObject(object_data, "app");

                        //set cache
                        LxStorageUtils.saveSystemInfo(MainActivity.this, object_shop);

                        setCheckVersion();
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_FIVE:
                    JSONObject object_fast = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object_fast, "status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(object_fast, "data");
                        // Clearing before addAll replaces the cache rather than appending a second
                        // copy of the list.
                        list_game_fast.clear();
                        list_game_fast.addAll(JsonUtils.getJsonArray(object_data, "more"));
                        goPop(list_game_fast, "event_more_game_bid");
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_SIX:
                    JSONObject object_normal = (JSONObject) msg.obj;
                    if (JsonUtils.getJsonInteger(object_normal, "status") == 0) {
                        JSONObject object_data = JsonUtils.getJsonObject(object_normal, "data");
                        list_game_normal.clear();
                        list_game_normal.addAll(JsonUtils.getJsonArray(object_data, "more"));
                        goPop(list_game_normal, "event_more_game_normal");
                    }
                    break;
            }
        }
    });

    /**
     * Set when the permission helper reports onToGranted; onResume uses it once to ask for the
     * permission again.
     */
    private boolean onToGranted = false;

    /**
     * Permission gate for the upgrade: granted shows the dialog, refused ends the app through
     * killApp, and the onToGranted outcome only raises a flag for the retry in onResume.
     */
    private void checkUpdateDialog(JSONObject object_data_update) {
        //申请更新所需的权限
        PermissionGetUtil.applyPermissionUpdate(this,
                new PermissionGetUtil.OnInterfaceListener() {
                    @Override
                    public void onGranted() {
                        showUpdateDialog(object_data_update);
                    }

                    @Override
                    public void onUnGranted() {
                        LxUtils.killApp(mContext);
                    }

                    @Override
                    public void onToGranted() {
                        onToGranted = true;
                    }
                });
    }

    private JSONObject object_upgrade;

    private DialogUpgrade dialogUpgrade = null;

    private void showUpdateDialog(JSONObject object) {
        // The dialog is built from the first data object only; later calls show the same instance
        // even when a different object is passed.
        if (dialogUpgrade == null) {
            dialogUpgrade = new DialogUpgrade(LxUtils.getParent(weak.get()),
                    object);
        }
        // isFinishing stops the dialog from being shown on a window that is going away.
        if (dialogUpgrade != null && !isFinishing()) {
            dialogUpgrade.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Retries the upgrade on return to the screen: only when the saved data says "Y", the
        // dialog shows at once if write-storage permission is now held, otherwise the permission
        // is asked again only if onToGranted was reported, and the flag is cleared first so each
        // report gives one retry.
        if (object_upgrade != null) {
            String is_upgrade = JsonUtils.getJsonString(object_upgrade, "is_upgrade");
            if ("Y".equals(is_upgrade)) {
                if (PermissionGetUtil.isHaveCurPermission(weak.get(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    showUpdateDialog(object_upgrade);
                } else if (onToGranted) {
                    onToGranted = false;
                    checkUpdateDialog(object_upgrade);
                }
            }
        }

        //umeng统计
        MobclickAgent.onPageStart("page_main");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //umeng统计
        MobclickAgent.onPageEnd("page_main");
        MobclickAgent.onPause(this);
    }
}
