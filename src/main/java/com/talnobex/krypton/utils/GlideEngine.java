/*
 * Adapts PictureSelector's ImageEngine interface to Glide, with one shared instance serving all
 * loads. Full-size previews always go into the plain ImageView and hide the subsampling long-image
 * view. Folder covers and grid cells are decoded at small fixed pixel sizes and centre-cropped.
 * The callback variant reports loading as finished as soon as the request is started, not when the
 * image arrives.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads PictureSelector's album, grid and preview images with Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance = null;

    private GlideEngine() {
    }

    /**
     * Creates the instance on the first call only; the lock and the second null check keep two
     * threads from each creating one.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: every image, long ones too, is shown in the plain ImageView.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        showPlain(imageView, longImageView);
        Glide.with(context).load(url).into(imageView);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        showPlain(imageView, longImageView);
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are loaded as still bitmaps of 180 by 180 pixels, so a GIF cover shows a
        // single frame.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    /**
     * The long-image view may be null, hence the check before hiding it.
     */
    private void showPlain(ImageView imageView, SubsamplingScaleImageView longImageView) {
        imageView.setVisibility(View.VISIBLE);
        if (longImageView != null) {
            longImageView.setVisibility(View.GONE);
        }
    }
}
