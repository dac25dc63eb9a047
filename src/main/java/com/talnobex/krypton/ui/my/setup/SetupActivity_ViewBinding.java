/*
 * Connects SetupActivity's three text fields by resource id and attaches a click listener to each
 * of eight row views that forwards the tap to the activity's OnClick. Each clickable view is kept
 * in a field so unbind can detach its listener and release both the views and the activity.
 */
package com.talnobex.krypton.ui.my.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class SetupActivity_ViewBinding implements Unbinder {
	private SetupActivity target;

	private View passwordView;
	private View realNameView;
	private View mobileView;
	private View versionView;
	private View ruleView;
	private View privacyView;
	private View unregisterView;
	private View logoutView;

	public SetupActivity_ViewBinding(SetupActivity target) {
		// Searches from the activity window's decor view, so all eleven ids must be present in the
		// activity's content.
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * target is final because each anonymous listener below captures it to forward clicks.
	 */
	public SetupActivity_ViewBinding(final SetupActivity target, View source) {
		this.target = target;

		target.tv_real_name_status = Utils.findRequiredViewAsType(source, R.id.tv_real_name_status, "field 'tv_real_name_status'", TextView.class);
		target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
		target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
		View view;
		// A missing clickable id throws here. The message names the method it would call, so the
		// error points at OnClick.
		view = Utils.findRequiredView(source, R.id.ll_password, "method 'OnClick'");
		passwordView = view;
		// DebouncingOnClickListener suppresses a rapid repeat click before calling doClick;
		// OnClick adds its own fast-click checks on top of this for some rows.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_real_name, "method 'OnClick'");
		realNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_mobile, "method 'OnClick'");
		mobileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_version, "method 'OnClick'");
		versionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_rule, "method 'OnClick'");
		ruleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'OnClick'");
		privacyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_unregister, "method 'OnClick'");
		unregisterView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_logout, "method 'OnClick'");
		logoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		SetupActivity target = this.target;
		// A second unbind throws, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_real_name_status = null;
		target.tv_mobile = null;
		target.tv_version = null;

		// Each listener holds a reference to the activity, so it is removed before the view field
		// is dropped.
		passwordView.setOnClickListener(null);
		passwordView = null;
		realNameView.setOnClickListener(null);
		realNameView = null;
		mobileView.setOnClickListener(null);
		mobileView = null;
		versionView.setOnClickListener(null);
		versionView = null;
		ruleView.setOnClickListener(null);
		ruleView = null;
		privacyView.setOnClickListener(null);
		privacyView = null;
		unregisterView.setOnClickListener(null);
		unregisterView = null;
		logoutView.setOnClickListener(null);
		logoutView = null;
	}
}
