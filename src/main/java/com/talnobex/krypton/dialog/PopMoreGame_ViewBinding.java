/*
 * Connects PopMoreGame to a given view tree. It fills the popup's listView and gv_group fields,
 * routes btn_left clicks to its onClick, and undoes both in a single allowed unbind.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Binds PopMoreGame's list and grid, and sends clicks on btn_left to its onClick.
 */
public class PopMoreGame_ViewBinding implements Unbinder {
  private PopMoreGame target;

  private View btnLeftView;

  /**
   * source is the popup's content view. A missing id throws here rather than leaving a null field.
   */
  public PopMoreGame_ViewBinding(final PopMoreGame target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.gv_group = Utils.findRequiredViewAsType(source, R.id.gv_group, "field 'gv_group'", GridView.class);
    // btn_left is only clicked and has no field, so its view is kept here to detach the listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopMoreGame target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.gv_group = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
