/*
 * Binds a FragmentMessage's views to its fields and routes clicks on three rows to the fragment's
 * OnClick, then undoes this in unbind. The constructor looks up every view by id inside the source
 * view and fails at once if one is missing. It keeps the three clickable views in its own fields
 * so that unbind can detach their listeners. unbind may run only once.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentMessage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a later unbind call throw.
   */
  private FragmentMessage target;

  private View llOrderView;

  private View llSystemView;

  private View llMessageView;

  public FragmentMessage_ViewBinding(final FragmentMessage target, View source) {
    this.target = target;

    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_last_system = Utils.findRequiredViewAsType(source, R.id.tv_last_system, "field 'tv_last_system'", TextView.class);
    target.tv_last_order = Utils.findRequiredViewAsType(source, R.id.tv_last_order, "field 'tv_last_order'", TextView.class);
    target.tv_unread_system = Utils.findRequiredViewAsType(source, R.id.tv_unread_system, "field 'tv_unread_system'", TextView.class);
    target.tv_unread_order = Utils.findRequiredViewAsType(source, R.id.tv_unread_order, "field 'tv_unread_order'", TextView.class);
    target.tv_time_system = Utils.findRequiredViewAsType(source, R.id.tv_time_system, "field 'tv_time_system'", TextView.class);
    target.tv_time_order = Utils.findRequiredViewAsType(source, R.id.tv_time_order, "field 'tv_time_order'", TextView.class);
    View view;
    // ll_order is both a fragment field and a click target, so it is looked up once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'll_order' and method 'OnClick'");
    target.ll_order = Utils.castView(view, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    llOrderView = view;
    // All three rows call the same target.OnClick, which must tell them apart by the view it is
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ll_system and ll_message have no field on the fragment; they are kept here only so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ll_system, "method 'OnClick'");
    llSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'OnClick'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.tv_last_system = null;
    target.tv_last_order = null;
    target.tv_unread_system = null;
    target.tv_unread_order = null;
    target.tv_time_system = null;
    target.tv_time_order = null;
    target.ll_order = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping the fragment alive through the anonymous
    // listeners after unbind.
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llSystemView.setOnClickListener(null);
    llSystemView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
  }
}
