/*
 * Binds the drawer, the two lists and the two price fields of FilterDetailActivity, and routes
 * clicks on reset and confirm to its OnClick method. The constructor fills the activity fields and
 * attaches debouncing listeners; unbind nulls the fields and detaches those listeners, and may be
 * called only once.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class FilterDetailActivity_ViewBinding implements Unbinder {
  private FilterDetailActivity target;

  /**
   * Keep the reset and confirm views so unbind can remove their listeners.
   */
  private View view7f08006c;

  private View view7f080069;

  public FilterDetailActivity_ViewBinding(FilterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned before the listeners, so OnClick can use them from the first click; a
   * missing id or wrong view type throws here.
   */
  public FilterDetailActivity_ViewBinding(final FilterDetailActivity target, View source) {
    this.target = target;

    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer_layout'", DrawerLayout.class);
    target.rv_price = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rv_price'", RecyclerView.class);
    target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
    target.ed_price_start = Utils.findRequiredViewAsType(source, R.id.ed_price_start, "field 'ed_price_start'", EditText.class);
    target.ed_price_end = Utils.findRequiredViewAsType(source, R.id.ed_price_end, "field 'ed_price_end'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'OnClick'");
    view7f08006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'OnClick'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterDetailActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.rv_price = null;
    target.rv_detail = null;
    target.ed_price_start = null;
    target.ed_price_end = null;

    view7f08006c.setOnClickListener(null);
    view7f08006c = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
  }
}
