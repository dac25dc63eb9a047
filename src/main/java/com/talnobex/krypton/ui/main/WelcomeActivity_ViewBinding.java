/*
 * Looks up the required im_start ImageView into WelcomeActivity, from the window's decor view
 * unless another root is given, and throws if it is missing; unbind clears the field and drops the
 * activity.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.im_start = Utils.findRequiredViewAsType(source, R.id.im_start, "field 'im_start'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_start = null;
  }
}
