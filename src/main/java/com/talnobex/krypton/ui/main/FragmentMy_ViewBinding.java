package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

/**
 * Binds FragmentMy's views to the inflated layout: the normal menu goes to OnClick, the
 * review-version menu to OnCheckClick.
 */
public class FragmentMy_ViewBinding implements Unbinder {
  private FragmentMy target;

  private View ivEditView;

  private View llWalletView;

  private View llSellView;

  private View llOrderView;

  private View llKfView;

  private View llSetupView;

  private View ivAvatarView;

  private View llCheckView;

  private View llTestView;

  private View llKfCheckView;

  private View tvLogoutView;

  private View llMobileView;

  private View llPasswordView;

  private View llRuleView;

  private View llPrivacyView;

  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'OnClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.ll_normal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'll_normal'", LinearLayout.class);
    target.ll_check_version = Utils.findRequiredViewAsType(source, R.id.ll_check_version, "field 'll_check_version'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_test, "field 'll_test' and method 'OnClick'");
    target.ll_test = Utils.castView(view, R.id.ll_test, "field 'll_test'", LinearLayout.class);
    llTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'OnClick'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'OnClick'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sell, "method 'OnClick'");
    llSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'OnClick'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kf, "method 'OnClick'");
    llKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "method 'OnClick'");
    llSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'OnClick'");
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kf_check, "method 'OnCheckClick'");
    llKfCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'OnCheckClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mobile, "method 'OnCheckClick'");
    llMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'OnCheckClick'");
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rule, "method 'OnCheckClick'");
    llRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCheckClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'OnCheckClick'");
    llPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCheckClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentMy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_id = null;
    target.tv_nickname = null;
    target.ll_normal = null;
    target.ll_check_version = null;
    target.ll_test = null;

    ivEditView.setOnClickListener(null);
    ivEditView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llSellView.setOnClickListener(null);
    llSellView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llKfView.setOnClickListener(null);
    llKfView = null;
    llSetupView.setOnClickListener(null);
    llSetupView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    llTestView.setOnClickListener(null);
    llTestView = null;
    llKfCheckView.setOnClickListener(null);
    llKfCheckView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llMobileView.setOnClickListener(null);
    llMobileView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
    llRuleView.setOnClickListener(null);
    llRuleView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
  }
}
