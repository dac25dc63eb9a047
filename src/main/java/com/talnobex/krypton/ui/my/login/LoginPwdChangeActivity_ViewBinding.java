/*
 * Binds the two password fields of LoginPwdChangeActivity to their views by id and clears them
 * again on unbind. The one-argument constructor searches under the activity window's decor view;
 * the other accepts any root view.
 */
package com.talnobex.krypton.ui.my.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class LoginPwdChangeActivity_ViewBinding implements Unbinder {
  private LoginPwdChangeActivity target;

  public LoginPwdChangeActivity_ViewBinding(LoginPwdChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdChangeActivity_ViewBinding(LoginPwdChangeActivity target, View source) {
    this.target = target;

    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.ed_password_again = Utils.findRequiredViewAsType(source, R.id.ed_password_again, "field 'ed_password_again'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginPwdChangeActivity target = this.target;
    // unbind works once; because target is set to null, a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_password = null;
    target.ed_password_again = null;
  }
}
