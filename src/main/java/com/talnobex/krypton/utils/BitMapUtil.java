/*
 * Shrinks a bitmap so that its full-quality JPEG encoding roughly fits a limit given in KB.
 * ImageCompress measures the encoded size once and, only when it is over the limit, hands
 * zoomImage new dimensions that scale both sides by the same factor.
 */
package com.talnobex.krypton.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * Des 图片压缩
 */
public class BitMapUtil {

    /**
     * 图片压缩工具类
     *
     * @param bgimage
     * @param maxSize 最大大小(KB)
     * @return 压缩后的图片
     */
    public static Bitmap ImageCompress(Bitmap bgimage, double maxSize) {
        double ratio = 1.0d;
        Bitmap bitmap = bgimage;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division floors the size, so 1500 bytes counts as 1 KB.
        int sizeKb = baos.toByteArray().length / 1024;
        if (sizeKb > maxSize) {
            // 按面积比例缩小宽高
            ratio = sizeKb / maxSize;
            // Dividing each side by sqrt(ratio) divides the area by ratio: 400 KB with a 100 KB
            // limit gives ratio 4, so 2000x1000 becomes 1000x500. The result is not re-encoded to
            // check the new size.
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(ratio),
                    bitmap.getHeight() / Math.sqrt(ratio));
        }
        // Within the limit, the input instance itself is returned.
        return bitmap;
    }

    /**
     * 调予用到的工具类
     *
     * @param bgimage
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        Bitmap bitmap;
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix 对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The matrix scales the whole source rectangle, so the output is about width*scaleWidth
        // wide, and true turns on bilinear filtering.
        bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }
}
