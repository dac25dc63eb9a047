/*
 * Base activity that the app's screens extend to share setup and a custom title bar. onCreate
 * stores the context and a weak self-reference, sets the status-bar text colour, requests portrait
 * except on API 26, registers the activity with ActivityContainer (onDestroy removes it) and looks
 * up the bar views. setTitle(String) and addActionButton repeat that lookup until the left button
 * has been found. Subclasses customise the bar through the left and right init and click hooks,
 * and open other screens through startActivity overloads that pack string, boolean or Serializable
 * extras. On the screens named MainActivity or LoginActivity, the back key must be pressed twice
 * within two seconds to exit.
 */
package com.talnobex.krypton.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SequenceUtil;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.ViewUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate; the action-button builders use it for new views and
     * colours, and onResume casts it back to Activity.
     */
    public Context mContext;
    private RelativeLayout rlActionBar;
    private ImageView btnLeft;
    private ImageButton btnRight;
    private TextView tvTitle;
    /**
     * Track if this activity has initialize Action bar
     */
    private boolean isInitActionbar = false;

    /**
     * Buttons added by addActionButton, in order of addition; the last entry is the anchor that
     * the next button is placed to the left of.
     */
    private List<View> actionbuttons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        weak = new WeakReference<BaseActivity>(this);
        StatusBarUtil.setBarTextColor(this,true,false);
        // Portrait is requested on every API level except 26, where the requested orientation is
        // left unchanged.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Registered here and again on each onResume; onDestroy removes it.
        ActivityContainer.getInstance().add(this);
        // If no layout has been set yet, every lookup returns null and isInitActionbar stays
        // false, so setTitle(String) and addActionButton retry the lookup later.
        initSidesView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityContainer.getInstance().add((Activity) mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityContainer.getInstance().remove(this);
    }

    /**
     * Weak reference to this activity.
     */
    public WeakReference<BaseActivity> weak;


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before the bar's title view has been found, only the framework title changes.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after inflation lets ButterKnife resolve annotated views against the new layout;
        // only this int overload binds.
        ButterKnife.bind(this);
    }

    /**
     * Adds a text button to the bar: right-aligned if it is the first, otherwise left of the
     * previous button, so buttons line up right to left in call order. Requires the layout to
     * contain R.id.actionbar, because rlActionBar is used without a null check.
     */
    protected void addActionButton(String text, View.OnClickListener listener) {
        if (!isInitActionbar) {
            initSidesView();
        }

        TextView tvMenuBtn = new TextView(mContext);
        // A generated id is needed because the next button refers to this one by id in its LEFT_OF
        // rule.
        tvMenuBtn.setId(SequenceUtil.getID());
        tvMenuBtn.setText(text);
        tvMenuBtn.setTextSize(16);
        tvMenuBtn.setTextColor(mContext.getResources().getColor(R.color.app_color));
        tvMenuBtn.setBackgroundColor(mContext.getResources().getColor(R.color.trans));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = ViewUtils.dp2px(this, 16);
        params.leftMargin = ViewUtils.dp2px(this, 12);

        if (actionbuttons.size() == 0) {
            // -1 is RelativeLayout.TRUE, which turns the alignment rule on.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, actionbuttons.get(actionbuttons.size() - 1).getId());
        }

        actionbuttons.add(tvMenuBtn);
        rlActionBar.addView(tvMenuBtn, params);
        tvMenuBtn.setOnClickListener(listener);
    }

    /**
     * Icon version of the text button above, sized 22dp square and placed by the same
     * right-to-left rule.
     */
    protected void addActionButton(int drawResId, View.OnClickListener listener) {
        if (!isInitActionbar) {
            initSidesView();
        }

        ImageView iconBtn = new ImageView(mContext);
        iconBtn.setId(SequenceUtil.getID());
        iconBtn.setImageResource(drawResId);
        iconBtn.setBackgroundColor(mContext.getResources().getColor(R.color.trans));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dp2px(this, 22), ViewUtils.dp2px(this, 22));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = ViewUtils.dp2px(this, 16);
        params.leftMargin = ViewUtils.dp2px(this, 12);

        if (actionbuttons.size() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        } else {
            // Later icons are placed left of the previous button's id. Each id from
            // SequenceUtil must be unique within the bar.
            params.addRule(RelativeLayout.LEFT_OF, actionbuttons.get(actionbuttons.size() - 1).getId());
        }

        actionbuttons.add(iconBtn);
        rlActionBar.addView(iconBtn, params);
        iconBtn.setOnClickListener(listener);
    }

    /**
     * Back-press timing in epoch milliseconds: firstTime is the current press, secondTime the
     * previous press and spaceTime the gap between them.
     */
    private long spaceTime;
    private long firstTime;
    private long secondTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String name = getClass().getSimpleName();
        // Acts only on the first event of a back press (no auto-repeat) and only on screens whose
        // simple class name is MainActivity or LoginActivity; other keys and screens go straight
        // to the framework.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && (name.equals("MainActivity") || name.equals("LoginActivity"))) {
            firstTime = System.currentTimeMillis();
            spaceTime = firstTime - secondTime;
            secondTime = firstTime;
            // Example: secondTime starts at 0, so a first press at time 10000 gives a gap of 10000
            // > 2000 and shows the prompt. A press at 11500 gives a gap of 1500, skips the prompt
            // and kills the app. Returning false skips super, so the first press does not finish
            // the screen.
            if (spaceTime > 2000) {
                ToastUtils.toastShort("点击第二次退出");
                return false;
            }
            // After killApp returns, control still falls through to super.onKeyDown.
            LxUtils.killApp(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 禁用系统字体大小设置
     */
    @Override
    public Resources getResources() {
        // A fresh default Configuration has font scale 1. Applying it on every call keeps text
        // sizes independent of the system font-size setting, while the current display metrics are
        // passed through unchanged.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Looks up the bar views in the current layout; any of them may be null. Each found side
     * button first goes through its init hook and is then wired to its click hook.
     */
    protected void initSidesView() {
        // Left button
        btnLeft = this.findViewById(R.id.btn_left);
        if (btnLeft != null) {
            onLeftButtonInit(btnLeft);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftButtonClick(v);
                }
            });
        }

        // Right button
        btnRight = this.findViewById(R.id.btn_right);
        if (btnRight != null) {
            onRightButtonInit(btnRight);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick(v);
                }
            });
        }

        tvTitle = this.findViewById(R.id.tv_actionbar_title);

        rlActionBar = this.findViewById(R.id.actionbar);
        // Set flag actionbar to initialized
        if (btnLeft != null) {
            isInitActionbar = true;
        }
    }

    /**
     * Java picks this overload over setTitle(CharSequence) for String arguments. Unlike that
     * override, it requires the layout to contain tv_actionbar_title, because tvTitle is
     * dereferenced directly.
     */
    protected void setTitle(String title) {
        if (!isInitActionbar) {
            initSidesView();
        }

        tvTitle.setText(title);
    }

    /**
     * when <code>btnLeft</code> initialized
     */
    protected void onLeftButtonInit(View btnLeft) {
    }

    /**
     * Left button click event
     */
    protected void onLeftButtonClick(View v) {
        // The default left-button action finishes the screen; subclasses override this to change
        // it.
        finish();
    }

    /**
     * when <code>btnRight</code> initialized
     */
    protected void onRightButtonInit(View btnRight) {

    }

    /**
     * Right button click event
     */
    protected void onRightButtonClick(View v) {

    }

    protected void setLeftIcon(int resouceId) {
        // Requires btn_left to have been found; btnLeft is used without a null check.
        btnLeft.setImageResource(resouceId);
    }

    /**
     * Launch shortcuts: each builds an explicit Intent for clazz, adds the given key/value pairs
     * in order and starts it. Repeating a key overwrites the earlier value.
     */
    protected void startActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String object) {
        Intent intent = new Intent(this, clazz);
        // The single-value overloads use the fixed key "object", which the target screen must
        // read.
        intent.putExtra("object", object);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, String object3) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        startActivity(intent);
    }

    /**
     * Same as the three-string overload, except that the third extra is stored as a boolean and
     * must be read with getBooleanExtra.
     */
    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, boolean object3) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, String object3, String key4, String object4) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        intent.putExtra(key4, object4);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, String object3, String key4, String object4, String key5, String object5) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        intent.putExtra(key4, object4);
        intent.putExtra(key5, object5);
        startActivity(intent);
    }

    /**
     * The value must be Serializable because it travels in the Intent's extras bundle.
     */
    protected void startActivity(Class clazz, String key, Serializable object) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        startActivity(intent);
    }

    /**
     * Result variants: the value the target passes to setResult arrives in this activity's
     * onActivityResult together with requestCode.
     */
    protected void startActivityForResult(Class clazz, int requestCode, String object) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("object", object);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class clazz, int requestCode, String key, String object) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class clazz, int requestCode, String key, Serializable object) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, object);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Static helper that finishes whichever activity it is given, not necessarily this one.
     */
    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
