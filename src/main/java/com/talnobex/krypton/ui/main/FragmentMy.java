/*
 * Shows the user's profile screen, with ID, nickname and avatar, plus menu rows that open the
 * wallet, orders, settings, customer service, account pages and the avatar change flow. Every
 * request made through LxRequest passes this fragment's handler and an integer code, and the
 * result comes back as a Message whose code selects a branch of the handler. Changing the avatar
 * is a chain: pick a photo, crop it, upload it (code 4), send the returned URL as the new avatar
 * (code 5), then redraw the image. Cached user and system info fill the screen in onCreateView.
 * onStart and re-showing the fragment then request fresh user info.
 */
package com.talnobex.krypton.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopKfCheck;
import com.talnobex.krypton.dialog.PopOperation;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.dialog.PopupSelectPhoto;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.my.WalletActivity;
import com.talnobex.krypton.ui.my.info.NicknameSetActivity;
import com.talnobex.krypton.ui.my.login.CheckMobileActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.ui.my.setup.SetupActivity;
import com.talnobex.krypton.ui.my.setup.TestActivity;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FileUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.photo.ClipImageActivity;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentMy extends BaseFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are unusable before that.
     */
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.ll_normal)
    LinearLayout ll_normal;
    @BindView(R.id.ll_check_version)
    LinearLayout ll_check_version;
    @BindView(R.id.ll_test)
    LinearLayout ll_test;
    private View view;

    /**
     * Created on the first ll_kf_check click and reused after that, so its text keeps the kf_qq
     * value from that first click.
     */
    private PopWarming pop_kf;

    /**
     * Starts empty, so an iv_edit click before user info arrives passes "{}" to the nickname
     * screen. Each successful user info response replaces it.
     */
    private JSONObject object_info = new JSONObject();
    /**
     * Read only once, in initView, from cached system info. It stays null when no system info is
     * cached.
     */
    private String kf_qq;
    /**
     * Each branch reads the response's "status" and treats 0 as success. Branches 3, 4 and 5 also
     * show the server "message" in some cases.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            JSONObject jsonObject;
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS_ZERO:      //系统信息
                    jsonObject = (JSONObject)msg.obj;
                    if(JsonUtils.getJsonInteger(jsonObject,"status") == 0){
                        JSONObject jsonObjectData = JsonUtils.getJsonObject(jsonObject,"data");
                        JSONObject jsonObjectApp = JsonUtils.getJsonObject(jsonObjectData,"app");
                        // Only the "app" part of the response is cached. Review-mode visibility is
                        // applied again after it is saved.
                        LxStorageUtils.saveSystemInfo(getContext(),jsonObjectApp);

                        setCheckVersion();

                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS:      //获取用户详细信息
                    jsonObject = (JSONObject)msg.obj;
                    if(JsonUtils.getJsonInteger(jsonObject,"status") == 0){
                        // The fresh data replaces object_info for the nickname screen and is also
                        // cached, so the next initView shows it before any network reply.
                        object_info = JsonUtils.getJsonObject(jsonObject,"data");
                        setDetailInfo(object_info);
                        LxStorageUtils.saveUserInfo(getContext(),object_info);

                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_THREE:      //退出登录
                    jsonObject = (JSONObject)msg.obj;
                    if(JsonUtils.getJsonInteger(jsonObject,"status") == 0){
                        //清空用户信息
                        LxStorageUtils.logout(getContext());
                        // Logout clears stored user data, broadcasts "event_bus_logout" on the
                        // EventBus, and then opens the login screen.
                        EventBus.getDefault().post(new IEvent("event_bus_logout",""));
                        startActivity(LoginActivity.class);
                    }
                    // Runs whether or not logout succeeded, so failures are reported too.
                    ToastUtils.toastShort(JsonUtils.getJsonString(jsonObject,"message"));
                    break;
                case Constants.WHAT_LOAD_SUCCESS_FOUR:      //上传头像图片
                    jsonObject = (JSONObject)msg.obj;
                    if(JsonUtils.getJsonInteger(jsonObject,"status") == 0){
                        JSONObject object_data = JsonUtils.getJsonObject(jsonObject,"data");
                        JSONArray array_url = JsonUtils.getJsonArray(object_data,"url");
                        // Only the first returned URL is used. It is kept in a field because case
                        // WHAT_LOAD_SUCCESS_FIVE needs it to redraw the avatar.
                        input_image_url = array_url.getString(0);
                        // Starts step two of the avatar chain; its reply arrives in the
                        // WHAT_LOAD_SUCCESS_FIVE branch.
                        setInfoRequest(input_image_url);

                    }else{
                        ToastUtils.toastShort(JsonUtils.getJsonString(jsonObject,"message"));
                    }
                    break;
                case Constants.WHAT_LOAD_SUCCESS_FIVE:      //修改用户信息
                    jsonObject = (JSONObject)msg.obj;
                    // The toast comes before the status check, so the message shows on failure as
                    // well.
                    ToastUtils.toastShort(JsonUtils.getJsonString(jsonObject,"message"));
                    if(JsonUtils.getJsonInteger(jsonObject,"status") == 0){
                        // Uses the URL stored by the upload branch, since this reply does not
                        // carry it.
                        LxUtils.setImageCircle(getContext(),input_image_url,iv_avatar);
                    }
                    break;
                default:
                    break;
            }
        }

    });
    CallBack callback;
    private List<LocalMedia> list_img_select;
    private String img_path;
    private String input_image_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also held in a field, outside ButterKnife's binding.
        view = inflater.inflate(R.layout.fragment_my, container, false);

        ButterKnife.bind(this, view);


        initView();
        return view;
    }

    private void initView() {

        LxStorageUtils.getInstance();

        // The "" default passes through parseJsonObject; setDetailInfo ignores a null result.
        JSONObject object = JsonUtils.parseJsonObject(LxStorageUtils.getUserInfo(getContext(),""));
        setDetailInfo(object);

        // "system_null" means no system info is cached. The handler and code 0 passed here match
        // the WHAT_LOAD_SUCCESS_ZERO branch.
        String systemInfo = LxStorageUtils.getSystemInfo(getContext(),"",handler,0);
        if(!"system_null".equals(systemInfo)){
            JSONObject dataObject = JsonUtils.parseJsonObject(systemInfo);
            kf_qq = JsonUtils.getJsonString(dataObject,"qq");
        }

        // The test row is shown only when LxUtils reports a test environment.
        if(LxUtils.isTestEnvironment()){
            ll_test.setVisibility(View.VISIBLE);
        }else{
            ll_test.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        //获取用户信息
        getUserInfoRequest(false);

        //检查审核版本
        setCheckVersion();

    }

    /**
     * Every case starts with the ClickUtils.isFastClick guard, so a click that comes too soon
     * after the last one does nothing. Every case except ll_test also records a named event
     * through LxUtils.setEventClick.
     */
    @OnClick({R.id.iv_edit, R.id.ll_wallet, R.id.ll_sell,R.id.ll_order, R.id.ll_kf, R.id.ll_setup, R.id.iv_avatar,R.id.ll_check,R.id.ll_test})
    public void OnClick(View view) {

        JSONArray arrayItem;
        PopOperation pop;
        switch (view.getId()) {
            //头像
            case R.id.iv_avatar:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The photo source dialog's two options start the camera or the photo picker. The
                // picked image comes back through onActivityResult.
                LxUtils.setEventClick(mContext,"app_avatar");

                PopupSelectPhoto photo = new PopupSelectPhoto(getContext());
                photo.show();
                photo.setListener(new PopupSelectPhoto.OnOperationListener() {
                    @Override
                    public void onGoCamera() {
                        CameraUtils.getInstance().goCamera(getContext(), 12345);
                    }

                    @Override
                    public void onGoPhoto() {
                        CameraUtils.getInstance().goPhoto(getContext(), 12345);
                    }
                });
                break;
            //修改昵称
            case R.id.iv_edit:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxUtils.setEventClick(mContext,"app_nickname");

                // The whole user info object goes to the nickname screen as a JSON string in the
                // "object_intent" extra.
                startActivity(NicknameSetActivity.class, "object_intent", object_info.toString());
                break;
            //钱包
            case R.id.ll_wallet:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(WalletActivity.class);
                LxUtils.setEventClick(getContext(),"app_wallet");

                break;
            //我的出售
            case R.id.ll_sell:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(getContext(), WebUrl.H5_GOODS_SELL);
                LxUtils.setEventClick(getContext(),"app_goods_list");
                break;
            //我的订单
            case R.id.ll_order:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Opens the order list page with the "/buy" suffix added to its URL.
                WebJumpUtils.goH5(getContext(), WebUrl.H5_ORDER_LIST+"/buy");
                LxUtils.setEventClick(getContext(),"app_order_list");
                break;
            //设置
            case R.id.ll_setup:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(SetupActivity.class);
                LxUtils.setEventClick(getContext(),"app_setting");

                break;
            case R.id.ll_check:     //查看客服联系方式
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The options come from the JSON text in JsonConstants.KF_TYPE.
                arrayItem = JsonUtils.parseJsonArray(JsonConstants.KF_TYPE);
                pop = new PopOperation(getContext(), arrayItem);
                pop.show();
                pop.setListener(new PopOperation.OnOrderListener() {
                    @Override
                    public void onSelect(int state) {

                        // Index 0 means QQ, and any other index means WeChat.
                        String kf_type = state == 0 ? "qq" : "wechat";
                        new PopKfCheck(getContext(),kf_type).show();

                    }
                });
                LxUtils.setEventClick(getContext(),"app_check_kf");
                break;
            //联系客服
            case R.id.ll_kf:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                LxRequest.getInstance().dispatchKf(getContext());
                LxUtils.setEventClick(getContext(),"app_contact_kf");
                break;
            case R.id.ll_test:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(TestActivity.class);
                break;
        }
    }

    /**
     * In this handler only ll_password is guarded against fast repeated clicks.
     */
    @OnClick({R.id.ll_kf_check, R.id.tv_logout, R.id.ll_mobile, R.id.ll_password,R.id.ll_rule,R.id.ll_privacy})
    public void OnCheckClick(View view) {
        switch (view.getId()) {
            case R.id.ll_kf_check:
                // The dialog is built lazily and kept; see pop_kf.
                if (pop_kf == null) {
                    pop_kf = new PopWarming(getContext(), "联系客服");
                    pop_kf.setButtonType(0);
                    pop_kf.setDesc("QQ:" + kf_qq);
                }
                pop_kf.show();
                break;
            case R.id.tv_logout:
                // The result is handled in the WHAT_LOAD_SUCCESS_THREE branch of the handler.
                LxRequest.getInstance().logoutRequest(getContext(), handler, 3);
                break;
            case R.id.ll_mobile:
                // The "come_from" extra tells CheckMobileActivity which flow to run:
                // "change_mobile" here and "set_login_pwd" for the password row.
                startActivity(CheckMobileActivity.class,"come_from","change_mobile");
                break;
            case R.id.ll_password:      //修改登录密码
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(CheckMobileActivity.class,"come_from","set_login_pwd");
                break;
            case R.id.ll_privacy:
                WebJumpUtils.goH5(getContext(), WebUrl.H5_PRIVACY,"隐私政策",true);
                break;
            case R.id.ll_rule:
                WebJumpUtils.goH5(getContext(), WebUrl.H5_RULE,"用户协议",true);
                break;
        }

    }

    /**
     * ll_normal and ll_check_version are swapped so that exactly one is visible, depending on
     * LxUtils.isCheckVersion.
     */
    private void setCheckVersion(){
        if(LxUtils.isCheckVersion(getContext())){
            ll_normal.setVisibility(View.GONE);
            ll_check_version.setVisibility(View.VISIBLE);

        }else{
            ll_normal.setVisibility(View.VISIBLE);
            ll_check_version.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://相册选取回调
                    // 结果回调
                    list_img_select = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and its real file path becomes a file
                    // Uri for the crop screen.
                    img_path = list_img_select.get(0).getRealPath();
                    Uri mUri = Uri.fromFile(new File(img_path));
                    gotoClipActivity(mUri);
                case LxKeys.REQUEST_CROP_PHOTO:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri contentURI = data.getData();
                        // When the crop result has no data Uri, the method returns without
                        // uploading.
                        if (contentURI == null) {
                            return;
                        }
                        String cropImagePath = FileUtils.getRealFilePathFromUri(getContext(),
                                contentURI);
                        Logs.tag("cropImagePath =" + cropImagePath);
                        // Step one of the avatar chain: code 4 routes the upload reply to the
                        // WHAT_LOAD_SUCCESS_FOUR branch.
                        LxRequest.getInstance().uploadImage(getContext(), cropImagePath, handler, 4);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * The cropped image comes back to onActivityResult with request code REQUEST_CROP_PHOTO. A
     * null uri starts nothing.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), ClipImageActivity.class);
        intent.putExtra("type", 2);
        intent.setData(uri);
        // The request code REQUEST_CROP_PHOTO sends the cropped result to the second case of
        // onActivityResult.
        startActivityForResult(intent, LxKeys.REQUEST_CROP_PHOTO);
    }


    /**
     * @Description 显示用户信息
     */
    private void setDetailInfo(JSONObject object) {
        // A null object, such as unparseable cached info, leaves the views as they are.
        if(object == null){
            return;
        }
        // Each field is read with JsonUtils, and the ID gets an "ID:" prefix.
        tv_id.setText("ID:" + JsonUtils.getJsonString(object, "account_id"));
        tv_nickname.setText(JsonUtils.getJsonString(object, "nickname"));

        LxUtils.setImageCircle(getContext(), JsonUtils.getJsonString(object, "avatar"), iv_avatar);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when the fragment is shown again through a fragment transaction, and refreshes
        // user info then.
        if (!hidden) {
            getUserInfoRequest(false);
        }
    }

    private void getUserInfoRequest(boolean isLoading){
        // Code 1 matches the handler's WHAT_LOAD_SUCCESS branch, which updates the views and the
        // cache.
        LxRequest.getInstance().getUserInfoRequest(getContext(), handler, 1, isLoading);
    }


    /**
     * 修改头像
     */
    public void setInfoRequest(String url) {
        // The request body is {"avatar": url}. The result arrives in the handler's WHAT_LOAD_SUCCESS_FIVE branch.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("avatar", url);

        LxRequest.getInstance().request(getContext(), WebUrl.SET_AVATAR, jsonObject, handler, 5,false);
    }
    /**
     * Stores the callback given by the host.
     */
    public void setCallBack(CallBack callBack) {
        this.callback = callBack;
    }
    public interface CallBack {
        void goMainDetail(String openid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing: onPageStart here pairs with onPageEnd in onPause under the same
        // "page_my" name.
        MobclickAgent.onPageStart("page_my");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_my");
    }

}
