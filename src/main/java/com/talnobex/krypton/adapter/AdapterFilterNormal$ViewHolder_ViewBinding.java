/*
 * Looks up tv_title in the row view once, when the holder is created, so the holder can set its
 * text without searching again; unbind drops both the field and the held holder.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterFilterNormal$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFilterNormal.ViewHolder target;

  @UiThread
  public AdapterFilterNormal$ViewHolder_ViewBinding(AdapterFilterNormal.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFilterNormal.ViewHolder target = this.target;
    // Only one unbind is allowed, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
