/*
 * Shows the terms notice as a blocking, fading dialog whose text links to the service agreement
 * and privacy policy pages, with one button to accept and one to refuse. Accepting writes a
 * shared-preferences flag, posts an EVENT_READ_RULE event on the default EventBus, notifies the
 * optional listener and closes. Refusing notifies the listener and then ends the app through
 * LxUtils.killApp. The back key is swallowed unless setCanBack(true) is called, so by default the
 * user must pick a button. The constructor fills in the texts right after super(context), relying
 * on the views being bound by then.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * Description:    说明弹窗
 */
public class PopRule extends BasePopupWindow {
    @BindView(R.id.tv_title_one)
    TextView tv_title_one;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;


    /**
     * Optional; every call site checks it for null.
     */
    private OnOperationListener listener;

    private Context context;
    /**
     * False by default, so the back key cannot close this dialog.
     */
    private boolean is_can_back = false;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_rule);
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Only the first press event (repeat count 0) is consumed; repeats from a held key fall
        // through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                if (!is_can_back) {
                    return true;
                }
            }
        }
        return super.onDispatchKeyEvent(event);
    }

    public PopRule(Context context) {
        super(context);
        this.context = context;
        tv_title_one.setText("感谢使用" + context.getString(R.string.app_name) + "!");
        // The app name is inserted twice, so every character position after the first insertion
        // depends on its length.
        String str = "为了更好地保障您的权益，在使用APP前，请务必审慎阅读《" + getContext().getResources().
                getString(R.string.app_name) + "用户服务协议》和《" + getContext().getResources().
                getString(R.string.app_name) + "隐私政策》内所有的条款";

        SpannableString spanText = new SpannableString(str);
        // Offsets are fixed character indexes into str. Position 27 is the first one after the
        // opening 《, since the 27-character prefix ends with it. The ends 38 and 48 are not
        // computed from the text, so changing the wording or the app name moves what the colour
        // and link spans cover. Each colour span has a clickable span on the same range.
        spanText.setSpan(new ForegroundColorSpan(
                        context.getColor(R.color.app_color)), 27, 38,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(
                        context.getColor(R.color.app_color)), 39, 48,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(context, WebUrl.H5_RULE, "用户协议", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline, so the links stand out by colour alone.
                ds.setUnderlineText(false);
            }
        }, 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(context, WebUrl.H5_PRIVACY, "隐私协议", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 39, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not react to
        // taps.
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
        tv_desc.setText(spanText);

    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (ClickUtils.isFastClick()) return;
                if (listener != null) {
                    listener.onCancel();
                }
                // The listener runs first, and the app is then ended whether or not a listener is
                // set.
                LxUtils.killApp(context);
                break;
            case R.id.tv_sure:
                if (ClickUtils.isFastClick()) return;
                SharedPreferencesUtil.setPrefBoolean(context, "is_first_in_app1", false);
                // Observers of this event learn the notice was accepted; the dialog closes only
                // after the listener has run.
                EventBus.getDefault().post(new IEvent("EVENT_READ_RULE", ""));
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns this for chaining; a title that StringUtil.isNotNull rejects hides the title view
     * instead of leaving a blank line.
     */
    public PopRule setTitle(String title) {
        if (StringUtil.isNotNull(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        return this;
    }

    public void setCanBack(boolean can_back) {
        is_can_back = can_back;
    }

    /**
     * A non-empty desc replaces the linked notice text set in the constructor with plain text, so
     * both agreement links are lost.
     */
    public void setDesc(String desc) {
        if (StringUtil.isNotNull(desc)) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(desc);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
    }


    /**
     * Empty text keeps the layout's default label.
     */
    public void setSureText(String text) {
        if (StringUtil.isNotNull(text)) {
            tv_sure.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (StringUtil.isNotNull(text)) {
            tv_cancel.setText(text);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Fades in; dismissal fades out.
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }


    public void show() {
        showPopupWindow();
    }

    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public interface OnOperationListener {
        void onSure();

        void onCancel();
    }
}
