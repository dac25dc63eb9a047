/*
 * A general prompt dialog with an optional top image, a title, a description and one of three
 * button setups chosen by setButtonType: no buttons, one confirm button, or a cancel-and-confirm
 * pair. Callers build it with a title, adjust texts and buttons through the setters, then call
 * show. The title is set in the constructor right after super(context), relying on the views being
 * bound by then. Unlike the terms dialog, the back key closes it unless setCanBack(false) is
 * called.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.StringUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * Description:    提示弹窗
 */
public class PopWarming extends BasePopupWindow {
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_sure_only)
    TextView tv_sure_only;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    private OnOperationListener listener;


    /**
     * True by default; false makes the dialog ignore the back key.
     */
    private boolean is_can_back = true;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_warming);
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Only the first back event (repeat count 0) is swallowed; repeats from a held key still
        // go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                if (!is_can_back) {
                    return true;
                }
            }
        }
        return super.onDispatchKeyEvent(event);
    }

    public PopWarming(Context context, String title) {
        super(context);
        setTitle(title);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure, R.id.tv_sure_only})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
                break;
            // Both confirm buttons share one path.
            case R.id.tv_sure:
            case R.id.tv_sure_only:
                if (null != listener) {
                    // With a listener set, confirm does not dismiss, so the listener must call
                    // dismiss itself if the dialog should close. Without a listener, confirm just
                    // closes. Cancel, by contrast, always closes after notifying.
                    listener.onSure();
                }else{
                    dismiss();
                }
                break;
        }
    }

    public PopWarming setTitle(String title) {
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

    public void setDesc(String desc) {
        if (StringUtil.isNotNull(desc)) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(desc);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
    }

    /**
     * 0 hides every button area, 2 shows the ll_bottom row, and any other value, such as 1, shows
     * only tv_sure_only.
     */
    public void setButtonType(int btn_num) {
        if (0 == btn_num) {
            ll_bottom.setVisibility(View.GONE);
            tv_sure_only.setVisibility(View.GONE);
        } else if (2 == btn_num) {
            ll_bottom.setVisibility(View.VISIBLE);
            tv_sure_only.setVisibility(View.GONE);
        } else {
            tv_sure_only.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Sets both confirm labels so the text matches whichever button type is in use; an empty value
     * keeps the layout defaults.
     */
    public void setSureText(String text) {
        if (StringUtil.isNotNull(text)) {
            tv_sure.setText(text);
            tv_sure_only.setText(text);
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
        // Fades in, and fades out on dismissal.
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
