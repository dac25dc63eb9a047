/*
 * Filled in when AdapterGridCategory's ViewHolder constructor calls ButterKnife.bind, so each
 * inflated grid tile looks up its image and title views once and getView reuses them through the
 * view's tag. unbind clears both fields.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGridCategory$ViewHolder_ViewBinding implements Unbinder {
  private AdapterGridCategory.ViewHolder target;

  @UiThread
  public AdapterGridCategory$ViewHolder_ViewBinding(AdapterGridCategory.ViewHolder target, View source) {
    this.target = target;

    // Throws if the tile layout has no view with this id, or if that view is not of the asked
    // type.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterGridCategory.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_title = null;
  }
}
