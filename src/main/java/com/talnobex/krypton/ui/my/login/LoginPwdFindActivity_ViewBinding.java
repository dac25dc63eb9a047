/*
 * Binds the mobile field, captcha field and countdown label of LoginPwdFindActivity by id, and
 * unbind clears all three. The one-argument constructor searches under the activity window's decor
 * view; the other accepts any root view.
 */
package com.talnobex.krypton.ui.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class LoginPwdFindActivity_ViewBinding implements Unbinder {
  private LoginPwdFindActivity target;

  public LoginPwdFindActivity_ViewBinding(LoginPwdFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdFindActivity_ViewBinding(LoginPwdFindActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type; the quoted
    // field name is used in the error if the lookup fails.
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_captcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'ed_captcha'", EditText.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPwdFindActivity target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_mobile = null;
    target.ed_captcha = null;
    target.tv_countdown = null;
  }
}
