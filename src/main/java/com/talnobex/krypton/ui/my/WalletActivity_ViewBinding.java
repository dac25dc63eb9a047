/*
 * Connects WalletActivity's four view fields to the views with matching ids under a given root.
 * Clicks on tv_record and tv_case go through debouncing listeners to the activity's OnClick
 * method. The one-argument constructor uses the activity's window decor view as the root. unbind
 * clears the fields and listeners and can run only once; a second call throws
 * IllegalStateException.
 */
package com.talnobex.krypton.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View viewTvRecord;

  private View viewTvCase;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType fails if the id is missing or the view has another
    // type, and the quoted field name appears in the error message.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", EditText.class);
    target.ed_ali_no = Utils.findRequiredViewAsType(source, R.id.ed_ali_no, "field 'ed_ali_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'OnClick'");
    viewTvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_case, "method 'OnClick'");
    viewTvCase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_cash = null;
    target.ed_money = null;
    target.ed_ali_no = null;

    viewTvRecord.setOnClickListener(null);
    viewTvRecord = null;
    viewTvCase.setOnClickListener(null);
    viewTvCase = null;
  }
}
