/*
 * Lets the user pick one of four server base URLs, each shown beside its own radio button, and
 * stores the choice under the "web_url" preference. initView labels each row with its URL and
 * checks the button that matches the stored value. click keeps exactly one button checked when a
 * row is tapped. On confirm it saves the checked URL, blanks the stored "system_info" and
 * "access_token" values and ends the whole process.
 */
package com.talnobex.krypton.ui.my.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;

public class EnvironmentActivity extends BaseActivity {
    @BindView(R.id.radiobutton_t)
    RadioButton radiobutton_t;
    @BindView(R.id.radiobutton_dev)
    RadioButton radiobutton_dev;
    @BindView(R.id.radiobutton_pre)
    RadioButton radiobutton_pre;
    @BindView(R.id.radiobutton_www)
    RadioButton radiobutton_www;

    @BindView(R.id.tv_account_t)
    TextView tv_account_t;
    @BindView(R.id.tv_account_dev)
    TextView tv_account_dev;
    @BindView(R.id.tv_account_pre)
    TextView tv_account_pre;
    @BindView(R.id.tv_account_www)
    TextView tv_account_www;
    @BindView(R.id.ed_token)
    TextView ed_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        initView();
    }

    /**
     * With no stored "web_url" the dev URL is the default, so the dev button starts checked. A
     * stored value that matches none of the four URLs leaves every button unchecked.
     */
    private void initView(){
        setTitle("更改环境");
        tv_account_t.setText(WebUrl.HTTP_T_KJS);
        tv_account_dev.setText(WebUrl.HTTP_DEV_KJS);
        tv_account_pre.setText(WebUrl.HTTP_PRE_KJS);
        tv_account_www.setText(WebUrl.HTTP_WWW_KJS);

        String str = SharedPreferencesUtil.getPrefString(weak.get(), "web_url", WebUrl.HTTP_DEV_KJS);
        if (WebUrl.HTTP_T_KJS.equals(str)){
            radiobutton_t.setChecked(true);
        }else if (WebUrl.HTTP_DEV_KJS.equals(str)){
            radiobutton_dev.setChecked(true);
        }else if (WebUrl.HTTP_PRE_KJS.equals(str)){
            radiobutton_pre.setChecked(true);
        }else if (WebUrl.HTTP_WWW_KJS.equals(str)){
            radiobutton_www.setChecked(true);
        }
    }

    /**
     * Dispatches on the tapped view's id. Ids not listed below are ignored.
     */
    public void click(View view){
        switch (view.getId()){
            case R.id.btn_sure:{
                // A tap that ClickUtils reports as too fast is dropped, so one confirm cannot run
                // the save-and-exit sequence twice.
                if (ClickUtils.isFastClick()){
                    return;
                }

                // The first checked button in the order t, dev, pre, www wins. If none is checked,
                // "web_url" keeps its old value, but the session values below are still blanked
                // and the app still exits.
                if (radiobutton_t.isChecked()){
                    SharedPreferencesUtil.setPrefString(weak.get(), "web_url", WebUrl.HTTP_T_KJS);
                }else if (radiobutton_dev.isChecked()){
                    SharedPreferencesUtil.setPrefString(weak.get(), "web_url", WebUrl.HTTP_DEV_KJS);
                }else if (radiobutton_pre.isChecked()){
                    SharedPreferencesUtil.setPrefString(weak.get(), "web_url", WebUrl.HTTP_PRE_KJS);
                }else if (radiobutton_www.isChecked()){
                    SharedPreferencesUtil.setPrefString(weak.get(), "web_url", WebUrl.HTTP_WWW_KJS);
                }
                // Both values are written as empty strings, not removed, on every confirm. Even
                // picking the already active environment resets them.
                SharedPreferencesUtil.setPrefString(weak.get(), "system_info", "");
                SharedPreferencesUtil.setPrefString(weak.get(), "access_token", "");
                // finishAffinity closes this task's activities, then System.exit(0) ends the
                // process, so no in-memory state built against the previous URL survives.
                finishAffinity();
                System.exit(0);
            }break;
            case R.id.btn_left:{
                finish();
            }break;
            // Each row handler sets all four buttons explicitly so exactly one stays checked,
            // which the if/else chain under btn_sure relies on.
            case R.id.ll_account_t:{
                radiobutton_t.setChecked(true);
                radiobutton_dev.setChecked(false);
                radiobutton_pre.setChecked(false);
                radiobutton_www.setChecked(false);
            }break;
            case R.id.ll_account_dev:{
                radiobutton_t.setChecked(false);
                radiobutton_dev.setChecked(true);
                radiobutton_pre.setChecked(false);
                radiobutton_www.setChecked(false);
            }break;
            case R.id.ll_account_pre:{
                radiobutton_t.setChecked(false);
                radiobutton_dev.setChecked(false);
                radiobutton_pre.setChecked(true);
                radiobutton_www.setChecked(false);
            }break;
            case R.id.ll_account_www:{
                radiobutton_t.setChecked(false);
                radiobutton_dev.setChecked(false);
                radiobutton_pre.setChecked(false);
                radiobutton_www.setChecked(true);
            }break;
        }
    }
}
