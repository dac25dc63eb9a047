/*
 * Shows a bottom popup offering camera, photo library or cancel, and passes the choice to a
 * listener. The tap is passed on only after the runtime permissions it needs are granted. The
 * layout comes from onCreateContentView, and ButterKnife fills the three TextView fields in
 * onViewCreated. The constructor then wires the click handlers, and each handler closes the popup
 * on every tap.
 */
package com.talnobex.krypton.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnobex.krypton.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopupSelectPhoto extends BasePopupWindow {

    @BindView(R.id.tv_camera)
    TextView tv_camera;

    @BindView(R.id.tv_photo)
    TextView tv_photo;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * The context must be an Activity, because the permission requests cast it to one and would
     * throw ClassCastException otherwise.
     */
    private Context context;
    private OnOperationListener listener;

    public PopupSelectPhoto(Context context) {
        super(context);
        this.context = context;
        // initView dereferences the bound TextViews, so they must already be set by the time the
        // constructor reaches this call.
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_photo);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    private void initView() {
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path needs both storage-write and camera permission. If either is
                // missing, both are requested together and the listener is not called.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.onGoCamera();
                    }
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
                }
                // Dismissal runs in both branches, so after a permission prompt the user has to
                // open the popup and tap again to reach the camera.
                dismiss();
            }
        });
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo path needs only storage-read permission. Its request code differs from
                // the camera request's, so a permission result can be traced back to the button
                // that asked.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1111);
                } else {
                    // A null listener is tolerated, and the tap then only closes the popup.
                    if (listener != null) {
                        listener.onGoPhoto();
                    }
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Show and dismiss both use a pure alpha fade, in and out respectively.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper
                .asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper
                .asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    public void show() {
        showPopupWindow();
    }

    public interface OnOperationListener {
        void onGoCamera();
        void onGoPhoto();
    }

    /**
     * Replaces any earlier listener, and passing null turns the camera and photo callbacks off.
     */
    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }
}
