/*
 * Starts photo and video capture, gallery picking and full-screen preview from an Activity, and
 * turns a video result into a local file path. The context passed in must be an Activity, because
 * every launch casts it to one. Captured media goes into the directory Constants.LX_PATH, which
 * checkDirPath creates on demand. The expected order is getPhotoFile followed by goCamera with
 * that file, or goTakeVideo followed by doTakeVideo on the result Intent. The methods that use the
 * PictureSelector library deliver their results under the request code passed in or
 * PictureConfig.CHOOSE_REQUEST.
 */
package com.talnobex.krypton.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.Constants;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Des 图片工具类
 */
public class CameraUtils {

    /**
     * Shared instance created lazily by getInstance.
     */
    private static CameraUtils instance;

    private int type = 2;
    private String permissionCamera = Manifest.permission.CAMERA;
    private String permissionReadExternalStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * The permission set that goCamera requests when either check fails.
     */
    private String[] perms_photo = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String[] perms_video = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    public static CameraUtils getInstance() {
        if (instance == null) {
            // The outer check skips locking once the instance exists, and the inner check stops
            // two threads that both passed the outer one from each creating an instance.
            synchronized (CameraUtils.class) {
                if (instance == null) {
                    instance = new CameraUtils();
                }
            }
        }
        return instance;
    }

    public File getPhotoFile() {
        // Only the directory is created here; the file is named by the current milliseconds and
        // stays empty until the camera writes to it.
        File myTempFile = new File(checkDirPath(Constants.LX_PATH), System.currentTimeMillis() + ".jpg");
        return myTempFile;
    }

    /**
     * The camera writes the photo into myTempFile, which the caller keeps; the result arrives
     * under request code REQUEST_CAPTURE.
     */
    public void goCamera(Context context, File myTempFile) {
        // If either is missing, permissions are requested under
        // PERMISSION_WRITE_EXTERNAL_STORAGE_CODE and nothing launches; the caller must call again
        // after they are granted.
        if (ContextCompat.checkSelfPermission(context, permissionCamera) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, permissionReadExternalStorage) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, perms_photo, Constants.PERMISSION_WRITE_EXTERNAL_STORAGE_CODE);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.haowanme.app.fileProvider", myTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.fromFile(myTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // When no installed app handles the capture intent, the method returns without launching,
        // which avoids the ActivityNotFoundException that startActivityForResult would throw.
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (resInfoList == null || resInfoList.isEmpty()) {
            return;
        }
        ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CAPTURE);
    }

    /**
     * Result arrives under request code REQUEST_PICK; a missing permission is requested under
     * PERMISSION_WRITE_EXTERNAL_STORAGE_CODE instead.
     */
    public void goGallery(Context context) {
        if (ContextCompat.checkSelfPermission(context, permissionReadExternalStorage) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permissionReadExternalStorage}, Constants.PERMISSION_WRITE_EXTERNAL_STORAGE_CODE);
            return;
        }
        // Wrapped in a chooser so the user picks which gallery app handles the pick.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, "请选择图片"), Constants.REQUEST_PICK);
    }

    /**
     * A missing permission is requested under code 0 and nothing launches. Recording is limited to
     * 60 seconds at high quality (1); the result arrives under
     * REQUEST_CODE_VIDEO_TAKE.
     */
    public void goTakeVideo(Context context) {
        if (ContextCompat.checkSelfPermission(context, permissionCamera) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permissionCamera}, 0);
            return;
        }
        // The output file is named by the current milliseconds, like the photo file, and nothing
        // keeps its path; doTakeVideo later copies whatever URI the result carries.
        File file = new File(CameraUtils.checkDirPath(Constants.LX_PATH), System.currentTimeMillis() + ".mp4");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.haowanme.app.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CODE_VIDEO_TAKE);
    }

    /**
     * Copies the video behind the returned URI into a new file named by the current time. An
     * IOException is logged and gives "", and every stream is closed either way.
     */
    public String doTakeVideo(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return "";
        }
        // The same timestamp names the copy and builds the returned path, so the two agree.
        long time = System.currentTimeMillis();
        File tmpFile = new File(CameraUtils.checkDirPath(Constants.LX_PATH), time + ".mp4");
        // Try-with-resources closes the output stream, the input stream and the descriptor in
        // reverse order, including when the copy throws.
        try (AssetFileDescriptor videoAsset = context.getContentResolver().openAssetFileDescriptor(uri, "r");
             FileInputStream fis = videoAsset.createInputStream();
             FileOutputStream fos = new FileOutputStream(tmpFile)) {
            int read = -1;
            byte[] buf = new byte[1024];
            // read returns -1 at end of stream, which ends the loop.
            while ((read = fis.read(buf)) > 0) {
                fos.write(buf, 0, read);
            }
        } catch (IOException io) {
            Logs.tag(io.toString());
            return "";
        }

        // The path is built from LX_PATH and the timestamp rather than taken from tmpFile.
        String video_path = Constants.LX_PATH + "/" + time + ".mp4";
        Logs.tag("video_path=" + video_path);
        return video_path;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike and returns "". Otherwise the path is returned
     * unchanged after mkdirs, which also creates any missing parent directories. The result of
     * mkdirs is not checked.
     */
    public static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Single selection whose result arrives under PictureConfig.CHOOSE_REQUEST.
     */
    public void selectPic(Context context) {
        selectPic(context, PictureConfig.SINGLE, PictureConfig.CHOOSE_REQUEST);
    }

    public void selectPic(Context context, int num, int RequestCode) {
        // Nothing launches unless PermissionGetUtil.applyPermissionCamera returns true. If num is
        // 9, the mode becomes MULTIPLE with up to 9 images, and a num of 1 keeps SINGLE.
        if (PermissionGetUtil.applyPermissionCamera(context)) {
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())// 只选图片
                    .maxSelectNum(num)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(num > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .minimumCompressSize(200)// 小于200kb的图片不压缩
                    .rotateEnabled(false) // 裁剪是否可旋转图片
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(RequestCode);
        }
    }

    public void goPhoto(Context context, int RequestCode) {
        // One image at most, with the result under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())// 只选图片
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .enableCrop(false)// 是否裁剪
                .cropWH(1, 1)//裁剪宽高
                .cropCompressQuality(90)
                .rotateEnabled(true)//是否可以旋转图片
                .scaleEnabled(true)//是否可以放大缩小图片
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void goCamera(Context context, int RequestCode) {
        // Opens the library's own camera when applyPermissionCamera returns true; the result
        // arrives under PictureConfig.CHOOSE_REQUEST.
        if (PermissionGetUtil.applyPermissionCamera(context)) {
            PictureSelector.create((Activity) context)
                    .openCamera(PictureMimeType.ofImage())// 拍照
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .enableCrop(false)//是否开启图片裁剪功能
                    .cropWH(200, 200)//裁剪宽高
                    .cropCompressQuality(90)//裁剪压缩质量
                    .rotateEnabled(true)//是否可以旋转图片
                    .scaleEnabled(true)//是否可以放大缩小图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * 查看图片
     *
     * @param list_url
     */
    public void showBigPic(Activity context, List<String> list_url) {
        // A null or empty list shows a toast and opens nothing.
        if (list_url == null || list_url.size() == 0) {
            ToastUtils.toastShort("查看图片失败!");
            return;
        }
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < list_url.size(); i++) {
            String picPath = list_url.get(i);
            // Each URL becomes a LocalMedia that has only its path set, which is all the preview
            // reads here.
            LocalMedia media = new LocalMedia();
            media.setPath(picPath);
            list.add(media);
        }
        // Preview always opens at the first image, index 0.
        PictureSelector.create(context)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(0, list);
    }

    /**
     * 查看图片
     */
    public void showBigPic(Activity context, String url) {
        // When StringUtil.isNull rejects the URL, a toast is shown in place of the preview.
        if (StringUtil.isNull(url)) {
            ToastUtils.toastShort("查看图片失败!");
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(url);
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);

        PictureSelector.create(context)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(0, list);
    }
}
