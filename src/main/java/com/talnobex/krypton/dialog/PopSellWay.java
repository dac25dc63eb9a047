/*
 * Offers two ways to sell in a fading popup and reports the chosen one to an optional listener.
 * Either choice dismisses the popup after reporting it, while the close icon and the ll_dismiss
 * area only dismiss. Click wiring comes from the binding done in onViewCreated, which the
 * constructor leaves entirely to super(context).
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * Description:    出售方式弹窗
 */
public class PopSellWay extends BasePopupWindow {
    private OnOperationListener listener;


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_sell_way);
    }

    public PopSellWay(Context context) {
        super(context);
    }

    /**
     * One handler serves all four ids. A choice notifies the listener before dismissing, so the
     * listener runs while the popup is still showing.
     */
    @OnClick({R.id.ll_sell_myself, R.id.ll_sell_quick, R.id.ll_dismiss,
            R.id.iv_sell_close})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sell_myself:
                // A null listener is allowed; the popup still closes.
                if (null != listener) {
                    listener.goSellMyself();
                }
                dismiss();
                break;
            case R.id.ll_sell_quick:
                if (null != listener) {
                    listener.goSellQuick();
                }
                dismiss();
                break;

            case R.id.iv_sell_close:
            case R.id.ll_dismiss:
                dismiss();
                break;
        }
    }



    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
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
        void goSellQuick();

        void goSellMyself();
    }
}
