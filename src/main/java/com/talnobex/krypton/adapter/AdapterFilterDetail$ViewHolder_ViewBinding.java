/*
 * Fills a filter-group row holder's four fields from its row view: the outer layout, the title
 * text, the nested list and the bottom view. It clears them on unbind. Each lookup is required, so
 * a row layout lacking one of these ids fails here while the holder is being built, not later
 * during binding.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterFilterDetail$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFilterDetail.ViewHolder target;

  @UiThread
  public AdapterFilterDetail$ViewHolder_ViewBinding(AdapterFilterDetail.ViewHolder target,
      View source) {
    this.target = target;

    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    // The bottom view is used only as a plain View, so it is looked up without a type check.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFilterDetail.ViewHolder target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws because target was already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_all = null;
    target.tv_title = null;
    target.rv_child = null;
    target.view_bottom = null;
  }
}
