/*
 * Lets the user change their nickname. The field is prefilled from a JSON string passed in the
 * launching intent under "object_intent". The confirm button sends the trimmed nickname to the
 * server, and the reply comes back through the UI handler. A status of 0 closes the screen, and
 * the server's message is shown as a toast either way.
 */
package com.talnobex.krypton.ui.my.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.umeng.analytics.MobclickAgent;

public class NicknameSetActivity extends BaseActivity {

    @BindView(R.id.ed_nickname)
    EditText ed_nickname;

    public JSONObject object_intent = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_set);
        initView();
    }

    public void initView() {
        setTitle("昵称修改");

        // object_intent is replaced by the parsed extra, and its "nickname" value becomes the
        // starting text, so the user edits the current name rather than typing from blank.
        object_intent = JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "object_intent"));
        ed_nickname.setText(JsonUtils.getJsonString(object_intent, "nickname"));
    }

    @OnClick({R.id.btn_sure})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.btn_sure://点击按钮
                // A tap that ClickUtils.isFastClick reports as a quick repeat is dropped before
                // the event is logged or a request is sent.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The event is logged before setInfoRequest validates the field, so a tap on an
                // empty field is still counted.
                LxUtils.setEventClick(mContext, "app_update_nickname");
                setInfoRequest();
                break;
            default:
                break;
        }
    }

    public void setInfoRequest(){
        // Surrounding spaces are stripped before the emptiness check and before the value is sent,
        // so "  Tom " is posted as "Tom".
        String nickName = ed_nickname.getText().toString().trim();
        if (StringUtil.isNull(nickName)) {
            ToastUtils.toastShort("请输入昵称");
            return;
        }
        JSONObject postData = new JSONObject();
        postData.put("nickname", nickName);
        // The reply is posted to handler with tag 1.
        LxRequest.getInstance().request(mContext, WebUrl.SET_NICKNAME, postData, handler, 1, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("page_nickname");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_nickname");
        MobclickAgent.onPause(this);
    }

    /**
     * Only WHAT_LOAD_SUCCESS is handled, and other message codes fall through silently. Any
     * non-zero status leaves the screen open with the typed name so the user can retry.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS://修改昵称
                    JSONObject object_set = (JSONObject) msg.obj;
                    ToastUtils.toastShort(JsonUtils.getJsonString(object_set, "message"));
                    if (JsonUtils.getJsonInteger(object_set, "status") == 0) {//成功
                        finish();
                    }
                    break;
            }
        }
    });
}
