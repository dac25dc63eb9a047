/*
 * Wires MainActivity's bottom tab bar to its views. The constructor looks up each required view by
 * id, stores most of them in the activity's fields, and routes clicks on the five tab containers
 * to the activity's click method. A lookup throws when its view is absent, and the quoted field or
 * method text goes into the message. unbind reverses this: it clears the fields, detaches every
 * listener and drops the activity, so a second call throws.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The five View fields keep the clickable containers only so unbind can detach their listeners:
   * view7f080173 holds ll_tab_home, view7f080171 ll_tab_center, view7f080172 ll_tab_check,
   * view7f080174 ll_tab_message and view7f080175 ll_tab_my.
   */
  private View view7f080173;

  private View view7f080171;

  private View view7f080172;

  private View view7f080174;

  private View view7f080175;

  /**
   * Searches the whole window through its decor view, so it must run after the activity's layout
   * is set, or the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.im_tab_home = Utils.findRequiredViewAsType(source, R.id.im_tab_home, "field 'im_tab_home'", ImageView.class);
    target.tv_tab_home = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'tv_tab_home'", TextView.class);
    target.im_tab_check = Utils.findRequiredViewAsType(source, R.id.im_tab_check, "field 'im_tab_check'", ImageView.class);
    target.tv_tab_check = Utils.findRequiredViewAsType(source, R.id.tv_tab_check, "field 'tv_tab_check'", TextView.class);
    target.im_tab_message = Utils.findRequiredViewAsType(source, R.id.im_tab_message, "field 'im_tab_message'", ImageView.class);
    target.tv_tab_message = Utils.findRequiredViewAsType(source, R.id.tv_tab_message, "field 'tv_tab_message'", TextView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    target.im_tab_my = Utils.findRequiredViewAsType(source, R.id.im_tab_my, "field 'im_tab_my'", ImageView.class);
    target.tv_tab_my = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'tv_tab_my'", TextView.class);
    // ll_tab_home is both a field and a click target, so the view is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_tab_home, "field 'll_tab_home' and method 'click'");
    target.ll_tab_home = Utils.castView(view, R.id.ll_tab_home, "field 'll_tab_home'", LinearLayout.class);
    view7f080173 = view;
    // Each tab's listener passes the clicked view itself to the same target.click method, and the
    // debouncing base class drops repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_center, "field 'll_tab_center' and method 'click'");
    target.ll_tab_center = Utils.castView(view, R.id.ll_tab_center, "field 'll_tab_center'", LinearLayout.class);
    view7f080171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // view_center_empty is kept as a plain View, with no cast and no listener.
    target.view_center_empty = Utils.findRequiredView(source, R.id.view_center_empty, "field 'view_center_empty'");
    // ll_tab_check, ll_tab_message and ll_tab_my are only click targets; they are kept in this
    // binding for unbind and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_tab_check, "method 'click'");
    view7f080172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_message, "method 'click'");
    view7f080174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_my, "method 'click'");
    view7f080175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_tab_home = null;
    target.tv_tab_home = null;
    target.im_tab_check = null;
    target.tv_tab_check = null;
    target.im_tab_message = null;
    target.tv_tab_message = null;
    target.tv_unread = null;
    target.im_tab_my = null;
    target.tv_tab_my = null;
    target.ll_tab_home = null;
    target.ll_tab_center = null;
    target.view_center_empty = null;

    // The anonymous listeners capture the activity, so once they are detached the views no longer
    // reach it after unbind.
    view7f080173.setOnClickListener(null);
    view7f080173 = null;
    view7f080171.setOnClickListener(null);
    view7f080171 = null;
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
    view7f080174.setOnClickListener(null);
    view7f080174 = null;
    view7f080175.setOnClickListener(null);
    view7f080175 = null;
  }
}
