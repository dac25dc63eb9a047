/*
 * Attaches a click listener to each of the four tappable views of the sell-way popup, and each one
 * calls the popup's OnClick handler, which picks the action by view id. No fields of the popup are
 * set here. The views are kept only so unbind can detach their listeners.
 */
package com.talnobex.krypton.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopSellWay_ViewBinding implements Unbinder {
    private PopSellWay target;
    private View sellMyselfView;
    private View sellQuickView;
    private View dismissView;
    private View sellCloseView;

    public PopSellWay_ViewBinding(final PopSellWay target, View source) {
        this.target = target;
        // Throws if the layout lacks this id, with a message naming the OnClick method.
        sellMyselfView = Utils.findRequiredView(source, R.id.ll_sell_myself, "method 'OnClick'");
        // The debouncing listener drops further clicks on any debounced view until the main thread
        // re-enables them, so a quick double tap reaches OnClick once.
        sellMyselfView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        sellQuickView = Utils.findRequiredView(source, R.id.ll_sell_quick, "method 'OnClick'");
        sellQuickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        dismissView = Utils.findRequiredView(source, R.id.ll_dismiss, "method 'OnClick'");
        dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        sellCloseView = Utils.findRequiredView(source, R.id.iv_sell_close, "method 'OnClick'");
        sellCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. Because target is cleared before the listeners are removed, that
        // check holds even if a later step fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing each listener releases the anonymous classes that capture the popup.
        sellMyselfView.setOnClickListener(null);
        sellMyselfView = null;
        sellQuickView.setOnClickListener(null);
        sellQuickView = null;
        dismissView.setOnClickListener(null);
        dismissView = null;
        sellCloseView.setOnClickListener(null);
        sellCloseView = null;
    }
}
