/*
 * Binds the PopWarming dialog's views and click handling to its fields, and later releases them.
 * The constructor looks up seven views in the inflated layout and stores them on the target. It
 * routes clicks on the three text buttons to the target's OnClick. unbind() undoes all of this
 * once and must not be called a second time.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopWarming_ViewBinding implements Unbinder {
  private PopWarming target;

  /**
   * These references are kept only so that unbind() can detach the click listeners from the exact
   * views they were attached to.
   */
  private View tvSureOnlyView;

  private View tvSureView;

  private View tvCancelView;

  public PopWarming_ViewBinding(final PopWarming target, View source) {
    this.target = target;

    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    View view;
    // A required view makes the lookup fail with an exception if the id is absent from the layout,
    // and the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_sure_only, "field 'tv_sure_only' and method 'OnClick'");
    target.tv_sure_only = Utils.castView(view, R.id.tv_sure_only, "field 'tv_sure_only'", TextView.class);
    tvSureOnlyView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same OnClick with the tapped view, so the target has to tell
        // the buttons apart by that view.
        target.OnClick(p0);
      }
    });
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'OnClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    PopWarming target = this.target;
    // Clearing the target first makes a second unbind() call throw here instead of dereferencing
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.tv_sure_only = null;
    target.iv_top = null;
    target.tv_sure = null;
    target.tv_cancel = null;
    target.tv_title = null;
    target.tv_desc = null;

    // Detaching the listeners drops the anonymous classes' reference to the target, so the views
    // no longer keep the dialog reachable.
    tvSureOnlyView.setOnClickListener(null);
    tvSureOnlyView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
