/*
 * Connects TestActivity's environment label and attaches click listeners to its two rows, each
 * forwarding to the activity's OnClick. Both row views are kept so unbind can detach their
 * listeners.
 */
package com.talnobex.krypton.ui.my.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class TestActivity_ViewBinding implements Unbinder {
	private TestActivity target;

	private View environmentView;
	private View createPosterView;

	public TestActivity_ViewBinding(TestActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TestActivity_ViewBinding(final TestActivity target, View source) {
		this.target = target;

		target.tv_environment = Utils.findRequiredViewAsType(source, R.id.tv_environment, "field 'tv_environment'", TextView.class);
		View view;
		// findRequiredView throws when the id is missing from the layout, naming OnClick in the
		// message.
		view = Utils.findRequiredView(source, R.id.ll_environment, "method 'OnClick'");
		environmentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_create_poster, "method 'OnClick'");
		createPosterView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		TestActivity target = this.target;
		// target is set to null on the first unbind, so a repeated call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_environment = null;

		// The listeners capture the activity, so they are cleared before the view references are
		// dropped.
		environmentView.setOnClickListener(null);
		environmentView = null;
		createPosterView.setOnClickListener(null);
		createPosterView = null;
	}
}
