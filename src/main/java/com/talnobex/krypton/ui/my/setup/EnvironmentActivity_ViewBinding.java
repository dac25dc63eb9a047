/*
 * Connects EnvironmentActivity's nine view fields to their views by resource id and clears those
 * fields again on unbind.
 */
package com.talnobex.krypton.ui.my.setup;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class EnvironmentActivity_ViewBinding implements Unbinder {
	private EnvironmentActivity target;

	public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
		// Uses the activity window's decor view as the root to search, so every id must exist
		// somewhere in the content the activity has set.
		this(target, target.getWindow().getDecorView());
	}

	public EnvironmentActivity_ViewBinding(EnvironmentActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if an id is absent or the view has another type, so a
		// layout missing any of these views fails here rather than later on a null field.
		target.radiobutton_t = Utils.findRequiredViewAsType(source, R.id.radiobutton_t, "field 'radiobutton_t'", RadioButton.class);
		target.radiobutton_dev = Utils.findRequiredViewAsType(source, R.id.radiobutton_dev, "field 'radiobutton_dev'", RadioButton.class);
		target.radiobutton_pre = Utils.findRequiredViewAsType(source, R.id.radiobutton_pre, "field 'radiobutton_pre'", RadioButton.class);
		target.radiobutton_www = Utils.findRequiredViewAsType(source, R.id.radiobutton_www, "field 'radiobutton_www'", RadioButton.class);
		target.tv_account_t = Utils.findRequiredViewAsType(source, R.id.tv_account_t, "field 'tv_account_t'", TextView.class);
		target.tv_account_dev = Utils.findRequiredViewAsType(source, R.id.tv_account_dev, "field 'tv_account_dev'", TextView.class);
		target.tv_account_pre = Utils.findRequiredViewAsType(source, R.id.tv_account_pre, "field 'tv_account_pre'", TextView.class);
		target.tv_account_www = Utils.findRequiredViewAsType(source, R.id.tv_account_www, "field 'tv_account_www'", TextView.class);
		target.ed_token = Utils.findRequiredViewAsType(source, R.id.ed_token, "field 'ed_token'", TextView.class);
	}

	@Override
	public void unbind() {
		EnvironmentActivity target = this.target;
		// target doubles as the bound flag: a second unbind finds it null and throws instead of
		// silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.radiobutton_t = null;
		target.radiobutton_dev = null;
		target.radiobutton_pre = null;
		target.radiobutton_www = null;
		target.tv_account_t = null;
		target.tv_account_dev = null;
		target.tv_account_pre = null;
		target.tv_account_www = null;
		target.ed_token = null;
	}
}
