package com.talnobex.krypton.widget.webViewUtils.fadada;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

/**
 * Lets the face-verify page use the camera: grants the page's camera request when the app holds
 * the camera permission, and records the video the page asks for through WBH5FaceVerifySDK.
 */
public class H5FaceWebChromeClient extends WebChromeClient {
    private final Activity activity;

    public H5FaceWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return WBH5FaceVerifySDK.getInstance().recordVideo(activity, filePathCallback);
    }
}
