/*
 * Fills the five text views of an AdapterFinesList row holder from the row view, including the
 * tv_pay button, and sets them back to null on unbind. Each lookup throws at bind time if its id
 * is missing from the row layout or names a view that is not a TextView. The quoted field name
 * appears in the message.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Looks up the holder's views by id at bind time, so a missing or wrongly typed view fails here,
 * not at first use.
 */
public class AdapterFinesList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFinesList.ViewHolder target;

  @UiThread
  public AdapterFinesList$ViewHolder_ViewBinding(AdapterFinesList.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // tv_pay must be found here because onBindViewHolder attaches its click listener to this view.
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFinesList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_price = null;
    target.tv_reason = null;
    target.tv_time = null;
    target.tv_pay = null;
  }
}
