/*
 * Bitmap and image-file helpers: Base64 encoding of a file, a snapshot of a view, rounded corners
 * for a bitmap, and saving a bitmap into the shared image collection. None keeps state between
 * calls. The bitmaps they create are new and sized like their input.
 */
package com.talnobex.krypton.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public class PicUtils {

    /**
     * The file's bytes as Base64 text without line breaks.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        // The whole file is read into one buffer sized from its length, so memory use equals the
        // file size, plus a third more for the Base64 text; e.g. a 3 MB photo yields 4 MB of text.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream inputStream = new FileInputStream(file);
        try {
            int read = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full; if
            // the stream ends early, the loop stops and the rest of the buffer stays zero.
            while (read < buffer.length) {
                int n = inputStream.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            inputStream.close();
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Draws a laid-out view into a new bitmap; null when the view has no size yet.
     */
    public static Bitmap createBitmap2(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A copy of the bitmap with its corners rounded by radius pixels and left transparent.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Draws an opaque rounded rectangle first; SRC_IN then keeps the bitmap's pixels only
        // where that shape was drawn, so the cut corners stay transparent.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Saves the bitmap as a PNG in the phone's pictures, then calls back with its Uri. Nothing is
     * called back when the save fails.
     */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap, Callback callback) {
        ContentValues values = new ContentValues();
        // The timestamp in milliseconds gives each saved poster its own name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "poster_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            if (outputStream == null) {
                return;
            }
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } finally {
                outputStream.close();
            }
            if (callback != null) {
                // The callback receives the new image's content Uri as a plain Object.
                callback.onCallback(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Callback {
        void onCallback(Object object);
    }
}
