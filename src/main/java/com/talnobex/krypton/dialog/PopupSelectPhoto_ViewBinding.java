/*
 * Looks up PopupSelectPhoto's camera, photo and cancel texts in a view tree and stores them on the
 * popup. unbind nulls them again, once only.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Binds PopupSelectPhoto's three choices; their listeners are set by the popup itself.
 */
public class PopupSelectPhoto_ViewBinding implements Unbinder {
  private PopupSelectPhoto target;

  public PopupSelectPhoto_ViewBinding(PopupSelectPhoto target, View source) {
    this.target = target;

    // A missing id throws here. No click listeners are attached, so clicks depend on what the
    // popup sets itself.
    target.tv_camera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tv_camera'", TextView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PopupSelectPhoto target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_camera = null;
    target.tv_photo = null;
    target.tv_cancel = null;
  }
}
