/*
 * Connects FilterServerActivity's annotated fields to views in its layout and routes taps on the
 * reset and confirm buttons to its OnClick method. The constructor looks views up in the window,
 * so it must run after the content view is set. unbind reverses every assignment and may be called
 * only once.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class FilterServerActivity_ViewBinding implements Unbinder {
    private FilterServerActivity target;

    private View view2131230828;
    private View view2131230825;

    @UiThread
    public FilterServerActivity_ViewBinding(FilterServerActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterServerActivity_ViewBinding(final FilterServerActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or has the wrong view type, and names the field
        // in the message.
        target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer_layout'", DrawerLayout.class);
        target.rv_area = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rv_area'", RecyclerView.class);
        target.rv_server = Utils.findRequiredViewAsType(source, R.id.rv_server, "field 'rv_server'", RecyclerView.class);
        target.tv_server = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tv_server'", TextView.class);
        View view;
        // Both buttons share OnClick, which tells them apart by view id; the debouncing listener
        // drops rapid repeat taps before they reach it.
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'OnClick'");
        // Kept so unbind can detach the listener later.
        view2131230828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'OnClick'");
        view2131230825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterServerActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.drawer_layout = null;
        target.rv_area = null;
        target.rv_server = null;
        target.tv_server = null;

        view2131230828.setOnClickListener(null);
        view2131230828 = null;
        view2131230825.setOnClickListener(null);
        view2131230825 = null;
    }
}
