package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentCheck_ViewBinding implements Unbinder {
  private FragmentCheck target;

  private View ivTopView;

  private View llEmptyViewView;

  public FragmentCheck_ViewBinding(final FragmentCheck target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'click'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_empty_view, "field 'llEmptyView' and method 'click'");
    target.llEmptyView = Utils.castView(view, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    llEmptyViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCheck target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.iv_top = null;
    target.llEmptyView = null;

    ivTopView.setOnClickListener(null);
    ivTopView = null;
    llEmptyViewView.setOnClickListener(null);
    llEmptyViewView = null;
  }
}
