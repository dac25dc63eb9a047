/*
 * Draws the text itself as COUNT boxes in place of the normal EditText look. super.onDraw is never
 * called, so each digit appears only through the box drawing. Input is limited to numbers and to
 * COUNT characters. The caret is held at the end, and the height follows the box width unless it
 * is fixed.
 */
package com.talnobex.krypton.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A six-digit code input drawn as six boxes, one digit in each; the box to be filled next is
 * outlined in the text colour. When the sixth digit is typed the listener gets the whole code.
 */
public class SplitEditTextView extends AppCompatEditText {

    private static final int COUNT = 6;
    /**
     * Outline colour for every box except the one to be filled next.
     */
    private static final int BORDER_COLOR = Color.parseColor("#CCCCCC");

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Horizontal gap between boxes, 8dp.
     */
    private float spacing;
    private OnInputListener onInputListener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        spacing = 8 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter rejects any character past the sixth, so text length stays between 0 and
        // COUNT.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        // Removing the background drops the default underline so that only the drawn boxes show.
        setBackground(null);
        setLongClickable(false);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Unless the height is fixed, it is set to one box's width so each box is square. Example:
        // width 600 px at density 2 gives spacing 16 and height (600 - 5*16) / 6 = 86 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) ((width - spacing * (COUNT - 1)) / COUNT));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float boxWidth = (getWidth() - spacing * (COUNT - 1)) / COUNT;
        // Half the stroke width, so the whole outline falls inside each box's bounds.
        float inset = borderPaint.getStrokeWidth() / 2;
        CharSequence text = getText() == null ? "" : getText();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this baseline puts the centre of the glyphs on the view's
        // vertical centre.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < COUNT; i++) {
            float left = i * (boxWidth + spacing);
            box.set(left + inset, inset, left + boxWidth - inset, getHeight() - inset);
            // The box whose index equals the text length is the next one to fill. With all six
            // digits entered no index matches, so no box is highlighted.
            borderPaint.setColor(i == text.length() && isFocused() ? getCurrentTextColor() : BORDER_COLOR);
            // The corner radius is 4 * inset, which is twice the stroke width, so 2dp.
            canvas.drawRoundRect(box, 4 * inset, 4 * inset, borderPaint);
            if (i < text.length()) {
                // Each digit is drawn centred in its own box.
                canvas.drawText(text, i, i + 1, left + boxWidth / 2, baseline, textPaint);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The caret always stays after the last digit.
        CharSequence text = getText();
        // setSelection calls back into this method, and that second call matches the end position,
        // so the recursion stops after one step.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // This fires on any change that leaves exactly COUNT digits, including text set from code.
        if (onInputListener != null && text.length() == COUNT) {
            onInputListener.onInputFinished(text.toString());
        }
    }
}
