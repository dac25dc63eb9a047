/*
 * ButterKnife binding that fills PopKfCheck's input field and confirm button from the content view
 * and clears them again on unbind.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopKfCheck_ViewBinding implements Unbinder {
  private PopKfCheck target;

  public PopKfCheck_ViewBinding(PopKfCheck target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the requested class.
    target.ed_kf = Utils.findRequiredViewAsType(source, R.id.ed_kf, "field 'ed_kf'", EditText.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  public void unbind() {
    PopKfCheck target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_kf = null;
    target.tv_sure = null;
  }
}
