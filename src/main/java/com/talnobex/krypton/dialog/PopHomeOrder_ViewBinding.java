/*
 * ButterKnife binding for PopHomeOrder: it attaches a debounced click listener to each of the four
 * sort options, all forwarding to OnClick, and keeps the views so unbind can detach them again.
 */
package com.talnobex.krypton.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopHomeOrder_ViewBinding implements Unbinder {
  private PopHomeOrder target;

  private View viewTvDefault;

  private View viewTvUpperAtDesc;

  private View viewTvPriceAsc;

  private View viewTvPriceDesc;

  public PopHomeOrder_ViewBinding(final PopHomeOrder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the text names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_default, "method 'OnClick'");
    viewTvDefault = view;
    // ButterKnife's debouncing listener adds its own click filter on top of the ClickUtils check
    // inside OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upper_at_desc, "method 'OnClick'");
    viewTvUpperAtDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_asc, "method 'OnClick'");
    viewTvPriceAsc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_desc, "method 'OnClick'");
    viewTvPriceDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes that still hold the popup, then the view
    // references are cleared.
    viewTvDefault.setOnClickListener(null);
    viewTvDefault = null;
    viewTvUpperAtDesc.setOnClickListener(null);
    viewTvUpperAtDesc = null;
    viewTvPriceAsc.setOnClickListener(null);
    viewTvPriceAsc = null;
    viewTvPriceDesc.setOnClickListener(null);
    viewTvPriceDesc = null;
  }
}
