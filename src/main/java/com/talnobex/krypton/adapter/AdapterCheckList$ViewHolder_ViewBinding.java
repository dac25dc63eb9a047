/*
 * Binds the two round image views of a check-list row holder to views in its inflated row, and
 * clears them on unbind. The constructor fills the holder's fields from the row view, and unbind
 * nulls them again, which may be done only once per binding.
 */
package com.talnobex.krypton.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterCheckList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterCheckList.ViewHolder target;

  @UiThread
  public AdapterCheckList$ViewHolder_ViewBinding(AdapterCheckList.ViewHolder target, View source) {
    this.target = target;

    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", LXRoundImageView.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", LXRoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterCheckList.ViewHolder target = this.target;
    // Because target is nulled just below, a second unbind call lands here and throws instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top = null;
    target.iv_thumb = null;
  }
}
