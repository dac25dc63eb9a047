/*
 * Shows the picked image in a square view as wide as the screen, then writes that same square to a
 * cache file. Only the centre square of the decoded bitmap is written, capped at MAX_SIZE px a
 * side, and the file's Uri goes back as the result. Cancel, a failed save or an unreadable image
 * ends without RESULT_OK.
 */
package com.talnobex.krypton.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.FileUtils;
import com.talnobex.krypton.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picked image (the intent's data) to a square: the image is shown centre-cropped in a
 * square, and 确定 writes exactly that square to a file and returns RESULT_OK with its Uri.
 */
public class ClipImageActivity extends BaseActivity {
    /** Longest side of the written crop, in px. */
    private static final int MAX_SIZE = 800;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);

        ImageView iv_clip = findViewById(R.id.iv_clip);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Making the view's height equal the screen width makes it square, so what is shown
        // matches the square that clip() cuts.
        iv_clip.getLayoutParams().height = width;
        Uri uri = getIntent().getData();
        // With no Uri, or a Uri that yields no real file path, bitmap stays null and the failure
        // branch below runs.
        String path = uri == null ? null : FileUtils.getRealFilePathFromUri(this, uri);
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtils.toastShort("图片读取失败");
            // Returning before the buttons are wired means clip() can only ever run with a
            // decoded, non-null bitmap.
            finish();
            return;
        }
        iv_clip.setImageBitmap(bitmap);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
    }

    /** The centre square, as the centre-cropped square shows it. */
    private void clip() {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 1200x900 image gives side 900, x offset (1200-900)/2 = 150 and y offset 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        // A 900 px square is scaled down to 800x800; crops at or under 800 keep their own size and
        // are never scaled up.
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        // The millisecond timestamp in the name gives each crop its own file rather than
        // overwriting the last one.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // The activity stays open with no result set, so the user can press the button again.
            ToastUtils.toastShort("图片保存失败");
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
