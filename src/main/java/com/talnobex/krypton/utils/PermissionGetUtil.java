package com.talnobex.krypton.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionGetUtil {

    private static final int REQUEST_CODE_UPDATE = 0x901;
    private static final int REQUEST_CODE_CAMERA = 0x902;

    /**
     * Whether the storage permission the update was asked for once already.
     */
    private static boolean isAskedUpdate = false;

    public static boolean isHaveCurPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The app update needs storage. Granted: onGranted. Not yet asked: asks the system and calls
     * onToGranted, and the caller checks again when it resumes. Asked before and still refused:
     * onUnGranted.
     */
    public static void applyPermissionUpdate(Activity activity, OnInterfaceListener listener) {
        if (isHaveCurPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listener.onGranted();
        } else if (isAskedUpdate) {
            listener.onUnGranted();
        } else {
            isAskedUpdate = true;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_UPDATE);
            listener.onToGranted();
        }
    }

    /**
     * True when the camera and storage may be used. Otherwise asks for them (from an activity)
     * and returns false; the user starts again once they are granted.
     */
    public static boolean applyPermissionCamera(Context context) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (!isHaveCurPermission(context, permission)) {
                if (context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE_CAMERA);
                }
                return false;
            }
        }
        return true;
    }

    public interface OnInterfaceListener {
        void onGranted();

        void onUnGranted();

        void onToGranted();
    }
}
