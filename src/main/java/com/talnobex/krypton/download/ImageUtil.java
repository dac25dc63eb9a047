package com.talnobex.krypton.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A picture of a view, and a blurred copy of a picture (the background of the upgrade dialog's
 * failure notice).
 */
public class ImageUtil {

    public static Bitmap screenShotView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Blurs by scaling down to an eighth and back up to width x height with filtering. */
    public static Bitmap blur(Context context, Bitmap bitmap, int width, int height) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
