/*
 * Fills MessageSystemActivity's empty-view, refresh-layout and list fields from its views, and
 * nulls them again on unbind. Both constructors bind at once, so they work only after the content
 * view is set; a missing id or a view of another type throws right away.
 */
package com.talnobex.krypton.ui.message;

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
public class MessageSystemActivity_ViewBinding implements Unbinder {
  private MessageSystemActivity target;

  public MessageSystemActivity_ViewBinding(MessageSystemActivity target) {
    // The decor view is the window's root, so every view of the content layout lies under it.
    this(target, target.getWindow().getDecorView());
  }

  public MessageSystemActivity_ViewBinding(MessageSystemActivity target, View source) {
    this.target = target;

    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.ll_empty_view = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
