/*
 * Connects ActivityChargeActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's field and routes clicks to onClick. It keeps its own references to the four
 * clickable views so that unbind can detach their listeners and clear the activity's fields, which
 * it allows once.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Binds ActivityChargeActivity's four fields and sends clicks on the three pay ways and btn_sure
 * to its onClick.
 */
public class ActivityChargeActivity_ViewBinding implements Unbinder {
  private ActivityChargeActivity target;

  private View viewTvWallet;

  private View viewTvAli;

  private View viewTvWx;

  private View viewBtnSure;

  /**
   * With no root view given, the lookup searches the activity's whole window through its decor
   * view.
   */
  public ActivityChargeActivity_ViewBinding(ActivityChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityChargeActivity_ViewBinding(final ActivityChargeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // findRequiredView throws with this description if the id is absent from the layout, so a
    // layout missing any of these views fails on creation.
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tv_wallet' and method 'onClick'");
    target.tv_wallet = Utils.castView(view, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
    viewTvWallet = view;
    // The debouncing listener drops a click that comes too close after another accepted click,
    // before any click reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ali, "field 'tv_ali' and method 'onClick'");
    target.tv_ali = Utils.castView(view, R.id.tv_ali, "field 'tv_ali'", TextView.class);
    viewTvAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tv_wx' and method 'onClick'");
    target.tv_wx = Utils.castView(view, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    viewTvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_sure has a listener but no field, so it is kept only in viewBtnSure for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityChargeActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.tv_wallet = null;
    target.tv_ali = null;
    target.tv_wx = null;

    // Removing the listeners breaks the links from the views back to the activity through the
    // click lambdas.
    viewTvWallet.setOnClickListener(null);
    viewTvWallet = null;
    viewTvAli.setOnClickListener(null);
    viewTvAli = null;
    viewTvWx.setOnClickListener(null);
    viewTvWx = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
