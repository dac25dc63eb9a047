/*
 * Binds the views of CreateGoodsPosterActivity to its fields and routes clicks on eight of them to
 * the activity's single onClick method. The constructor looks up every view by id under one root
 * view, assigns the typed view to the matching activity field, and attaches a debouncing click
 * listener where a click handler is wanted. It also keeps those clickable views in its own fields
 * so unbind can detach their listeners. After unbind, every bound field on the activity is null
 * and the binding can no longer be used.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;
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

/**
 * Holds the activity until unbind; the activity's view fields are valid only while this binding
 * exists.
 */
public class CreateGoodsPosterActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the "still bound" flag: unbind sets it to null and refuses to run when it is
   * already null.
   */
  private CreateGoodsPosterActivity target;

  /**
   * Keeps the ed_goods_id view so unbind can remove its click listener; the seven fields below do
   * the same for the other clickable views, in the same order they are wired up.
   */
  private View view7f0800b1;

  private View view7f080296;

  private View view7f080298;

  private View view7f080297;

  private View view7f08006a;

  private View view7f08006d;

  private View view7f0802b8;

  private View view7f080281;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the activity's content view must already be set, or the required lookups fail.
   */
  public CreateGoodsPosterActivity_ViewBinding(CreateGoodsPosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root under which each id is searched; the target's fields are
   * overwritten one by one in the order listed.
   */
  public CreateGoodsPosterActivity_ViewBinding(final CreateGoodsPosterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is missing under source or the view is not of the given class, so a layout change that
    // drops or retypes any of these views fails here at bind time.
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
    // Views that are both a field and a click target are looked up once as a plain View, then cast
    // for the field, and the same instance is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ed_goods_id, "field 'ed_goods_id' and method 'onClick'");
    target.ed_goods_id = Utils.castView(view, R.id.ed_goods_id, "field 'ed_goods_id'", EditText.class);
    view7f0800b1 = view;
    // Every listener forwards to the same target.onClick, so that method has to tell the views
    // apart by id; DebouncingOnClickListener drops a click that follows another one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_exsit, "field 'tv_goods_exsit' and method 'onClick'");
    target.tv_goods_exsit = Utils.castView(view, R.id.tv_goods_exsit, "field 'tv_goods_exsit'", TextView.class);
    view7f080296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_success, "field 'tv_goods_success' and method 'onClick'");
    target.tv_goods_success = Utils.castView(view, R.id.tv_goods_success, "field 'tv_goods_success'", TextView.class);
    view7f080298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_fail, "field 'tv_goods_fail' and method 'onClick'");
    target.tv_goods_fail = Utils.castView(view, R.id.tv_goods_fail, "field 'tv_goods_fail'", TextView.class);
    view7f080297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_app_name is bound as a field only; it receives no click listener.
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    // btn_left, btn_sure, tv_save and tv_cancel get click handling only; the activity has no field
    // for them, so they are reachable only through the saved view fields here.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    view7f08006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view7f0802b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f080281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and the click listeners, which capture the target;
   * call it once, when the activity no longer needs its views.
   */
  @Override
  public void unbind() {
    CreateGoodsPosterActivity target = this.target;
    // A second call throws rather than silently doing nothing, because target was already cleared
    // by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the view tree after unbind; any later
    // access through these fields on the activity will throw a NullPointerException.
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
    target.ed_goods_id = null;
    target.tv_goods_exsit = null;
    target.tv_goods_success = null;
    target.tv_goods_fail = null;
    target.tv_app_name = null;

    // Removing each listener drops the inner class's reference to target; the saved view is then
    // cleared too.
    view7f0800b1.setOnClickListener(null);
    view7f0800b1 = null;
    view7f080296.setOnClickListener(null);
    view7f080296 = null;
    view7f080298.setOnClickListener(null);
    view7f080298 = null;
    view7f080297.setOnClickListener(null);
    view7f080297 = null;
    view7f08006a.setOnClickListener(null);
    view7f08006a = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f0802b8.setOnClickListener(null);
    view7f0802b8 = null;
    view7f080281.setOnClickListener(null);
    view7f080281 = null;
  }
}
