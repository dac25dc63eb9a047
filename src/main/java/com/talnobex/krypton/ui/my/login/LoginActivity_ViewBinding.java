/*
 * Looks up the nine views of LoginActivity by id inside a root view and stores them, cast to their
 * types, in the activity's fields. unbind clears the fields so the views are no longer held. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.talnobex.krypton.ui.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view holds the whole content set by setContentView, so every id is searched there.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Butter Knife throws if a required view is missing or has a different type, and the quoted
    // field name appears in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
    target.tv_switch_psw = Utils.findRequiredViewAsType(source, R.id.tv_switch_psw, "field 'tv_switch_psw'", TextView.class);
    target.tv_environment = Utils.findRequiredViewAsType(source, R.id.tv_environment, "field 'tv_environment'", TextView.class);
    target.tv_find_password = Utils.findRequiredViewAsType(source, R.id.tv_find_password, "field 'tv_find_password'", TextView.class);
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.iv_read = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'iv_read'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_login = null;
    target.tv_switch_psw = null;
    target.tv_environment = null;
    target.tv_find_password = null;
    target.ed_mobile = null;
    target.ed_password = null;
    target.iv_clear = null;
    target.iv_read = null;
  }
}
