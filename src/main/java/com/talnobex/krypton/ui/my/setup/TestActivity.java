/*
 * A test-only screen that shows which server environment the stored "web_url" preference currently
 * selects and opens EnvironmentActivity or CreateGoodsPosterActivity. Outside a test environment
 * it closes itself at once.
 */
package com.talnobex.krypton.ui.my.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.goods.CreateGoodsPosterActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;

public class TestActivity extends BaseActivity {
    @BindView(R.id.tv_environment)
    TextView tv_environment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initView();
    }

    private void initView(){
        setTitle("测试界面");
        // The environment check runs before any text is set, so outside a test environment the
        // label is never filled and the activity finishes.
        if (LxUtils.isTestEnvironment()){
            // Defaults to the dev URL like EnvironmentActivity, so with nothing stored the label
            // reads "DEV~环境". A value matching none of the four URLs leaves the layout's text
            // unchanged.
            String str = SharedPreferencesUtil.getPrefString(mContext, "web_url", WebUrl.HTTP_DEV_KJS);
            if (WebUrl.HTTP_T_KJS.equals(str)){
                tv_environment.setText("T~环境");
            }else if (WebUrl.HTTP_DEV_KJS.equals(str)){
                tv_environment.setText("DEV~环境");
            }else if (WebUrl.HTTP_PRE_KJS.equals(str)){
                tv_environment.setText("PRE~环境");
            }else if (WebUrl.HTTP_WWW_KJS.equals(str)){
                tv_environment.setText("WWW~环境");
            }
        }else {
            finish();
        }
    }

    @OnClick({R.id.ll_create_poster, R.id.ll_environment})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.ll_environment:{
                // Both rows drop taps that ClickUtils reports as too fast, so a quick double tap
                // does not open two copies of the target screen.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(EnvironmentActivity.class);
            }break;
            case R.id.ll_create_poster:{
                if (ClickUtils.isFastClick()){
                    return;
                }
                startActivity(CreateGoodsPosterActivity.class);
            }break;
        }
    }
}
