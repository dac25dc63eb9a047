/*
 * Looks up each view of a goods-list item by resource id and stores it in the matching field of an
 * AdapterGoodsList.ViewHolder, then clears those fields again in unbind. The constructor fills the
 * fields and keeps the holder in target. unbind reads target and nulls it, so each binding can be
 * unbound only once.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterGoodsList$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; null once unbind has run, which marks the binding as
   * cleared.
   */
  private AdapterGoodsList.ViewHolder target;

  /**
   * findRequiredViewAsType fails with an exception if the id is missing from source or the view
   * has another type; the quoted text names the field in that message.
   */
  @UiThread
  public AdapterGoodsList$ViewHolder_ViewBinding(AdapterGoodsList.ViewHolder target, View source) {
    this.target = target;

    target.iv_image_xxl = Utils.findRequiredViewAsType(source, R.id.iv_image_xxl, "field 'iv_image_xxl'", ImageView.class);
    target.ll_image_xl = Utils.findRequiredViewAsType(source, R.id.ll_image_xl, "field 'll_image_xl'", LinearLayout.class);
    // The xl and l cells are looked up as LXRoundImageView rather than ImageView, so each lookup
    // matches the holder field's declared type.
    target.iv_image_xl_1 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_1, "field 'iv_image_xl_1'", LXRoundImageView.class);
    target.iv_image_xl_2 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_2, "field 'iv_image_xl_2'", LXRoundImageView.class);
    target.iv_image_xl_3 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_3, "field 'iv_image_xl_3'", LXRoundImageView.class);
    target.iv_image_xl_4 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_4, "field 'iv_image_xl_4'", LXRoundImageView.class);
    target.ll_image_l = Utils.findRequiredViewAsType(source, R.id.ll_image_l, "field 'll_image_l'", LinearLayout.class);
    target.iv_image_l_1 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_1, "field 'iv_image_l_1'", LXRoundImageView.class);
    target.iv_image_l_2 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_2, "field 'iv_image_l_2'", LXRoundImageView.class);
    target.iv_image_l_3 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_3, "field 'iv_image_l_3'", LXRoundImageView.class);
    target.iv_image_l_4 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_4, "field 'iv_image_l_4'", LXRoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterGoodsList.ViewHolder target = this.target;
    // Reading and nulling target before clearing the fields makes unbind one-shot: a second call
    // finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the item's views be released even while the holder object
    // is still referenced.
    target.iv_image_xxl = null;
    target.ll_image_xl = null;
    target.iv_image_xl_1 = null;
    target.iv_image_xl_2 = null;
    target.iv_image_xl_3 = null;
    target.iv_image_xl_4 = null;
    target.ll_image_l = null;
    target.iv_image_l_1 = null;
    target.iv_image_l_2 = null;
    target.iv_image_l_3 = null;
    target.iv_image_l_4 = null;
    target.tv_title = null;
    target.tv_sub_title = null;
    target.tv_price = null;
  }
}
