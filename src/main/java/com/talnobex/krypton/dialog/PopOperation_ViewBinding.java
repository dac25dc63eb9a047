/*
 * Connects the four operation text views of a PopOperation to its fields and routes a click on any
 * of them to its single OnClick handler, which tells them apart by view id. The constructor does
 * all lookup and wiring at once, keeping each clicked view so unbind can later detach its listener
 * and drop the references. unbind may run only once per binding.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Description:    操作弹窗
 */
public class PopOperation_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PopOperation target;

  /**
   * Kept only so unbind can remove the listener installed on each view.
   */
  private View clickView1;
  private View clickView2;
  private View clickView3;
  private View clickView4;

  public PopOperation_ViewBinding(final PopOperation target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming this field and method if the layout has no view with this id, so
    // a renamed id fails when the popup is built rather than when it is clicked.
    view = Utils.findRequiredView(source, R.id.tv_operation_1, "field 'tv_operation_1' and method 'OnClick'");
    target.tv_operation_1 = Utils.castView(view, R.id.tv_operation_1, "field 'tv_operation_1'", TextView.class);
    clickView1 = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // re-enables them, so a rapid double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_operation_2, "field 'tv_operation_2' and method 'OnClick'");
    target.tv_operation_2 = Utils.castView(view, R.id.tv_operation_2, "field 'tv_operation_2'", TextView.class);
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_operation_3, "field 'tv_operation_3' and method 'OnClick'");
    target.tv_operation_3 = Utils.castView(view, R.id.tv_operation_3, "field 'tv_operation_3'", TextView.class);
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_operation_4, "field 'tv_operation_4' and method 'OnClick'");
    target.tv_operation_4 = Utils.castView(view, R.id.tv_operation_4, "field 'tv_operation_4'", TextView.class);
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopOperation target = this.target;
    // A second call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_operation_1 = null;
    target.tv_operation_2 = null;
    target.tv_operation_3 = null;
    target.tv_operation_4 = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // popup reachable through its views.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
  }
}
