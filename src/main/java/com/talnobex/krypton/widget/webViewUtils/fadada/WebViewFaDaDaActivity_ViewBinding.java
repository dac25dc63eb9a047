/*
 * Binds the four views that WebViewFaDaDaActivity uses into its fields and clears them again on
 * unbind. The one-argument constructor looks the views up under the activity's window decor view,
 * while the other takes any root view. unbind may run only once per binding.
 */
package com.talnobex.krypton.widget.webViewUtils.fadada;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Binds the activity's views. findRequiredViewAsType throws if a view is missing or has the wrong
 * type.
 */
public class WebViewFaDaDaActivity_ViewBinding implements Unbinder {
  private WebViewFaDaDaActivity target;

  public WebViewFaDaDaActivity_ViewBinding(WebViewFaDaDaActivity target) {
    // Searches the whole window, so the activity's content view must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewFaDaDaActivity_ViewBinding(WebViewFaDaDaActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewFaDaDaActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding holds no reference to
    // the activity afterwards.
    this.target = null;

    target.webView = null;
    target.btn_left = null;
    target.tv_actionbar_title = null;
    target.actionbar = null;
  }
}
