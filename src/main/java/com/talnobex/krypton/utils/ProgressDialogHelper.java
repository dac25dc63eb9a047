/*
 * Keeps one app-wide loading dialog in a static field. The show methods build or reuse it with the
 * MyProgressDialog theme, inflate layout_loaddialog_view as its content, centre it and stop
 * outside touches from cancelling it, and dismissDialog closes it and drops the reference. The
 * context given to show is stored on the dialog and later cast to Activity, so dismissal is
 * skipped once that Activity is finishing or its window is inactive.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnobex.krypton.R;

public class ProgressDialogHelper extends Dialog {

	/**
	 * The shared dialog every static method acts on; null before the first show and after a
	 * dismissDialog that found it showing.
	 */
	private static ProgressDialogHelper customProgressDialog = null;

	private RelativeLayout rl;

	private static ImageView imageView;

	private static TextView mTv_title;

	/**
	 * Only the one-argument constructor sets this, so both show methods assign it after using the
	 * themed constructor; isWindowActive needs it to be an Activity.
	 */
	private Context mContext = null;

	public ProgressDialogHelper(Context context) {
		super(context);

		mContext = context;
	}

	public ProgressDialogHelper(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * This always builds a new dialog and overwrites the shared reference, dismissing one that is
	 * already showing first. The title is written to tv_load both directly and through setMessage.
	 */
	public static void show(Context context, String title) {

		dismissDialog();
		customProgressDialog = new ProgressDialogHelper(context, R.style.MyProgressDialog);

		View view = LayoutInflater.from(context).inflate(R.layout.layout_loaddialog_view,
				null);

		mTv_title = (TextView) view.findViewById(R.id.tv_load);
		mTv_title.setText(title);
		mTv_title.setVisibility(View.VISIBLE);

		customProgressDialog.mContext = context;

		customProgressDialog.setCanceledOnTouchOutside(false);

		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		customProgressDialog.setContentView(view);

		if (customProgressDialog != null) {
			customProgressDialog.setMessage(title);
		}

		if (!customProgressDialog.isShowing()) {
			customProgressDialog.show();
		}
	}

	/**
	 * Reuses the shared dialog while it is showing, but inflates and sets a fresh content view on
	 * every call. One closed by Back is replaced, as it may belong to another Activity.
	 */
	public static void show(Context context) {
		if (customProgressDialog == null || !customProgressDialog.isShowing()) {
			customProgressDialog = new ProgressDialogHelper(context, R.style.MyProgressDialog);

		}

		View view = LayoutInflater.from(context).inflate(R.layout.layout_loaddialog_view,
				null);

		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		customProgressDialog.setContentView(view);

		customProgressDialog.mContext = context;

		customProgressDialog.setCanceledOnTouchOutside(false);

		if (!customProgressDialog.isShowing()) {
			try {
				// Dialog.show can throw, for example when the Activity's window token is no longer
				// valid; the error is only logged and the reference is kept.
				customProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The reference is cleared only when the dialog is showing. If the owning Activity is
	 * finishing or its window is inactive, dismiss is skipped, but the reference is still dropped
	 * so the next show builds a new dialog.
	 */
	public static void dismissDialog() {
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			if (isWindowActive()) {
				try {
					customProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			customProgressDialog = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (customProgressDialog == null) {
		}
	}

	public void showProgressDialog() {
	}

	public ProgressDialogHelper setTitile(String strTitle) {
		return customProgressDialog;
	}

	/**
	 * Looks up tv_load on the shared dialog, not on this instance, so text is set only once a
	 * content view with that id is attached; returns the shared dialog for chaining.
	 */
	public ProgressDialogHelper setMessage(String strMessage) {

		TextView tvMsg = (TextView) customProgressDialog.findViewById(R.id.tv_load);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return customProgressDialog;
	}

	private static boolean isWindowActive() {
		Activity activity = (Activity) customProgressDialog.mContext;
		return !activity.isFinishing() && activity.getWindow().isActive();
	}
}
