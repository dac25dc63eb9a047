/*
 * Binds CheckMobileActivity's mobile-number text, split captcha input and countdown text to its
 * views and releases them on unbind. The captcha id must hold a SplitEditTextView in the layout,
 * because a view of another type under that id throws at bind time.
 */
package com.talnobex.krypton.ui.my.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.edittext.SplitEditTextView;

/**
 * Binds the activity's views. findRequiredViewAsType throws if a view is missing or has the wrong
 * type.
 */
public class CheckMobileActivity_ViewBinding implements Unbinder {
  private CheckMobileActivity target;

  public CheckMobileActivity_ViewBinding(CheckMobileActivity target) {
    // Uses the window's decor view as the search root for all three ids.
    this(target, target.getWindow().getDecorView());
  }

  public CheckMobileActivity_ViewBinding(CheckMobileActivity target, View source) {
    this.target = target;

    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.ed_captcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'ed_captcha'", SplitEditTextView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, a second unbind throws at the check above.
    this.target = null;

    target.tv_mobile = null;
    target.ed_captcha = null;
    target.tv_countdown = null;
  }
}
