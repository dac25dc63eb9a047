/*
 * Binds an AdapterMoreGame.ViewHolder's group title, nested grid and divider from an inflated row
 * view, and nulls those fields again on unbind.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXGridView;

public class AdapterMoreGame$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMoreGame.ViewHolder target;

  @UiThread
  public AdapterMoreGame$ViewHolder_ViewBinding(AdapterMoreGame.ViewHolder target, View source) {
    this.target = target;

    target.tv_game_type = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tv_game_type'", TextView.class);
    target.gv_group = Utils.findRequiredViewAsType(source, R.id.gv_group, "field 'gv_group'", LXGridView.class);
    // The divider is fetched with findRequiredView and no cast, because the holder field is a
    // plain View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMoreGame.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_game_type = null;
    target.gv_group = null;
    target.divider = null;
  }
}
