/*
 * Looks up FinesListActivity's refresh layout, list and empty-state view by id and stores them in
 * its fields; unbind drops them. Both constructors bind at once, so they must run after
 * setContentView, or the required lookups throw.
 */
package com.talnobex.krypton.ui.my;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the activity's views. findRequiredViewAsType throws if a view is missing or has the wrong
 * type.
 */
public class FinesListActivity_ViewBinding implements Unbinder {
  private FinesListActivity target;

  public FinesListActivity_ViewBinding(FinesListActivity target) {
    // Passes the decor view as the search root, which contains everything the content layout
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public FinesListActivity_ViewBinding(FinesListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    // After unbind these fields are null, so activity code that still touches them fails with a
    // NullPointerException.
    target.ll_empty_view = null;
  }
}
