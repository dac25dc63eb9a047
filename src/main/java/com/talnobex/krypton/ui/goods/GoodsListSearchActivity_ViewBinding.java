package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds GoodsListSearchActivity's views and sends clicks on btn_left, iv_clear and iv_search to
 * its OnClick.
 */
public class GoodsListSearchActivity_ViewBinding implements Unbinder {
  private GoodsListSearchActivity target;

  private View btnLeftView;

  private View ivClearView;

  private View ivSearchView;

  public GoodsListSearchActivity_ViewBinding(GoodsListSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListSearchActivity_ViewBinding(final GoodsListSearchActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'OnClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'OnClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'OnClick'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsListSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ll_empty_view = null;
    target.recyclerView = null;
    target.ed_search = null;
    target.iv_clear = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
