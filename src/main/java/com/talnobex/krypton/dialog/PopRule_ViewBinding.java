/*
 * Connects PopRule's five text views to the popup's fields. Clicks on tv_sure and tv_cancel both
 * go to the same OnClick method, which receives the clicked view. unbind clears the fields and
 * detaches both listeners, and it may run only once.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Binds PopRule's texts, and sends clicks on tv_cancel and tv_sure to its OnClick.
 */
public class PopRule_ViewBinding implements Unbinder {
  private PopRule target;

  private View tvCancelView;

  private View tvSureView;

  public PopRule_ViewBinding(final PopRule target, View source) {
    this.target = target;

    View view;
    target.tv_title_one = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'tv_title_one'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // tv_sure is both a field and a click source, so one lookup feeds the cast field and the
    // stored listener view.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'OnClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_cancel is bound the same way, and both buttons reach OnClick through debounced listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'OnClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopRule target = this.target;
    // target being null means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_one = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_sure = null;
    target.tv_cancel = null;

    // Both listeners are removed so that the views stop pointing back to the popup.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
