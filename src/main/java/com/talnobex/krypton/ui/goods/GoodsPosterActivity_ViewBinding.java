/*
 * Connects GoodsPosterActivity's fields and click handler to its layout. The constructor looks up
 * each view by id under a source view, which defaults to the window's decor view, and assigns it
 * to the matching field. It also gives the save and cancel views listeners that forward to the
 * activity's onClick. unbind reverses this by nulling every field and removing both listeners, and
 * it may run only once.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXListView;
import com.talnobex.krypton.widget.LXRoundImageView;

public class GoodsPosterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GoodsPosterActivity target;

  /**
   * Held only so unbind can detach the listeners set on these two views.
   */
  private View tvSaveView;
  private View tvCancelView;

  public GoodsPosterActivity_ViewBinding(GoodsPosterActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsPosterActivity_ViewBinding(final GoodsPosterActivity target, View source) {
    this.target = target;

    // Each lookup carries the field name in its text, which ButterKnife puts in the error it
    // throws when the id is absent or the view has another type.
    target.cv_poster = Utils.findRequiredViewAsType(source, R.id.cv_poster, "field 'cv_poster'", CardView.class);
    target.iv_image_xxl = Utils.findRequiredViewAsType(source, R.id.iv_image_xxl, "field 'iv_image_xxl'", ImageView.class);
    target.iv_image_xxl1 = Utils.findRequiredViewAsType(source, R.id.iv_image_xxl1, "field 'iv_image_xxl1'", ImageView.class);
    target.ll_image_xl = Utils.findRequiredViewAsType(source, R.id.ll_image_xl, "field 'll_image_xl'", LinearLayout.class);
    target.iv_image_xl_1 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_1, "field 'iv_image_xl_1'", LXRoundImageView.class);
    target.iv_image_xl_2 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_2, "field 'iv_image_xl_2'", LXRoundImageView.class);
    target.iv_image_xl_3 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_3, "field 'iv_image_xl_3'", LXRoundImageView.class);
    target.iv_image_xl_4 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_4, "field 'iv_image_xl_4'", LXRoundImageView.class);
    target.iv_image_xl_5 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_5, "field 'iv_image_xl_5'", LXRoundImageView.class);
    target.iv_image_xl_6 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_6, "field 'iv_image_xl_6'", LXRoundImageView.class);
    target.iv_image_xl_7 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_7, "field 'iv_image_xl_7'", LXRoundImageView.class);
    target.iv_image_xl_8 = Utils.findRequiredViewAsType(source, R.id.iv_image_xl_8, "field 'iv_image_xl_8'", LXRoundImageView.class);
    target.ll_image_l = Utils.findRequiredViewAsType(source, R.id.ll_image_l, "field 'll_image_l'", LinearLayout.class);
    target.iv_image_l_1 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_1, "field 'iv_image_l_1'", LXRoundImageView.class);
    target.iv_image_l_2 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_2, "field 'iv_image_l_2'", LXRoundImageView.class);
    target.iv_image_l_3 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_3, "field 'iv_image_l_3'", LXRoundImageView.class);
    target.iv_image_l_4 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_4, "field 'iv_image_l_4'", LXRoundImageView.class);
    target.iv_image_l_5 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_5, "field 'iv_image_l_5'", LXRoundImageView.class);
    target.iv_image_l_6 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_6, "field 'iv_image_l_6'", LXRoundImageView.class);
    target.iv_image_l_7 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_7, "field 'iv_image_l_7'", LXRoundImageView.class);
    target.iv_image_l_8 = Utils.findRequiredViewAsType(source, R.id.iv_image_l_8, "field 'iv_image_l_8'", LXRoundImageView.class);
    target.rl_listView = Utils.findRequiredViewAsType(source, R.id.rl_listView, "field 'rl_listView'", RelativeLayout.class);
    target.tv_measure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tv_measure'", TextView.class);
    target.listView_left = Utils.findRequiredViewAsType(source, R.id.listView_left, "field 'listView_left'", LXListView.class);
    target.listView_right = Utils.findRequiredViewAsType(source, R.id.listView_right, "field 'listView_right'", LXListView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    target.iv_game = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
    target.tv_server = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tv_server'", TextView.class);
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    View view;
    // The description names the handler method for the error message if the save view is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    // DebouncingOnClickListener ignores clicks that follow one another before it re-enables
    // itself, on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel goes to the same onClick; the activity tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsPosterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above catch any repeat call.
    this.target = null;

    // Nulling the fields releases the views from the activity once the bindings end.
    target.cv_poster = null;
    target.iv_image_xxl = null;
    target.iv_image_xxl1 = null;
    target.ll_image_xl = null;
    target.iv_image_xl_1 = null;
    target.iv_image_xl_2 = null;
    target.iv_image_xl_3 = null;
    target.iv_image_xl_4 = null;
    target.iv_image_xl_5 = null;
    target.iv_image_xl_6 = null;
    target.iv_image_xl_7 = null;
    target.iv_image_xl_8 = null;
    target.ll_image_l = null;
    target.iv_image_l_1 = null;
    target.iv_image_l_2 = null;
    target.iv_image_l_3 = null;
    target.iv_image_l_4 = null;
    target.iv_image_l_5 = null;
    target.iv_image_l_6 = null;
    target.iv_image_l_7 = null;
    target.iv_image_l_8 = null;
    target.rl_listView = null;
    target.tv_measure = null;
    target.listView_left = null;
    target.listView_right = null;
    target.tv_status = null;
    target.tv_nickname = null;
    target.iv_avatar = null;
    target.iv_qr = null;
    target.iv_game = null;
    target.tv_server = null;
    target.tv_game_name = null;
    target.tv_sub_title = null;
    target.tv_price = null;
    target.tv_app_name = null;

    // The anonymous listeners reference the target, so removing them stops the views from holding
    // on to it.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
