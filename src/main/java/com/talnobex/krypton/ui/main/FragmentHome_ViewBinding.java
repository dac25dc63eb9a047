/*
 * Binds FragmentHome's view fields and click handlers to a given view tree, then releases them
 * again. The constructor looks up each required view by id and stores it in the target's fields.
 * Six views get a DebouncingOnClickListener that forwards to target.onClick, and each of those
 * views is also kept here. unbind clears every target field and detaches those listeners. A second
 * unbind throws.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.BannerView;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private FragmentHome target;

  /**
   * This view and the five that follow are kept only so unbind can remove their click listeners.
   * Of the six, only iv_logo is also stored in a target field.
   */
  private View ivLogoView;

  private View ivCloseView;

  private View llSearchView;

  private View llFilterServerView;

  private View llFilterOrderView;

  private View llFilterDetailView;

  /**
   * Each findRequired lookup fails at once if the id is missing from source or the view has the
   * wrong type, so a layout change surfaces here rather than as a later null.
   */
  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.gv_category = Utils.findRequiredViewAsType(source, R.id.gv_category, "field 'gv_category'", LXGridView.class);
    target.mZBannerView = Utils.findRequiredViewAsType(source, R.id.mZBannerView, "field 'mZBannerView'", BannerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layout_data = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layout_data'", CoordinatorLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.ll_toast_kf = Utils.findRequiredViewAsType(source, R.id.ll_toast_kf, "field 'll_toast_kf'", LinearLayout.class);
    target.tv_toast_kf = Utils.findRequiredViewAsType(source, R.id.tv_toast_kf, "field 'tv_toast_kf'", TextView.class);
    // iv_logo is both a field and a click target, so one lookup feeds both. castView checks the
    // type before it is stored.
    View view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onClick'");
    target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    ivLogoView = view;
    // The debouncing listener drops a tap that comes right after another, so onClick is not run
    // twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same target.onClick, which tells them apart by the
        // view passed in.
        target.onClick(p0);
      }
    });
    target.tv_server = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tv_server'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_filter_detail = Utils.findRequiredViewAsType(source, R.id.tv_filter_detail, "field 'tv_filter_detail'", TextView.class);
    target.iv_server = Utils.findRequiredViewAsType(source, R.id.iv_server, "field 'iv_server'", ImageView.class);
    target.iv_order = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'iv_order'", ImageView.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    // iv_close has a handler but no field, so only this class keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three filter rows are bound like ll_search: handler only, no field.
    view = Utils.findRequiredView(source, R.id.ll_filter_server, "method 'onClick'");
    llFilterServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_order, "method 'onClick'");
    llFilterOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter_detail, "method 'onClick'");
    llFilterDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the fields and listeners below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above even if a step below throws.
    this.target = null;

    // Nulls the fragment's view references so it no longer holds the old view tree.
    target.layout = null;
    target.ll_category = null;
    target.gv_category = null;
    target.mZBannerView = null;
    target.mAppBarLayout = null;
    target.refreshLayout = null;
    target.layout_data = null;
    target.tv_empty = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.ll_empty_view = null;
    target.ll_toast_kf = null;
    target.tv_toast_kf = null;
    target.iv_logo = null;
    target.tv_server = null;
    target.tv_order = null;
    target.tv_filter_detail = null;
    target.iv_server = null;
    target.iv_order = null;
    target.iv_detail = null;

    // Each listener captures target, so removing it keeps a view from holding the fragment. Each
    // reference is then dropped.
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llFilterServerView.setOnClickListener(null);
    llFilterServerView = null;
    llFilterOrderView.setOnClickListener(null);
    llFilterOrderView = null;
    llFilterDetailView.setOnClickListener(null);
    llFilterDetailView = null;
  }
}
