/*
 * Clips only the picture drawn in onDraw to a rounded rectangle covering the whole view; the
 * background, drawn before onDraw, is not clipped.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is clipped to rounded corners (6dp).
 */
public class LXRoundImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public LXRoundImageView(Context context) {
        this(context, null);
    }

    public LXRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LXRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: at density 3 the 6dp radius becomes 18 px.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so that it follows any change in the view's size.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to super.onDraw, so later drawing on the canvas is not
        // cut.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
