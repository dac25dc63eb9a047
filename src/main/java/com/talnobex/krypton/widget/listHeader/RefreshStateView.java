/*
 * Builds a centred LinearLayout holding one padded TextView, which subclasses reach through
 * tv_state to set their texts. It reports itself as the component's view with the Translate style
 * and takes its colours from the layout. Its drag and animation callbacks are left empty, since
 * the text changes only through onStateChanged and onFinish in the subclasses.
 */
package com.talnobex.krypton.widget.listHeader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.talnobex.krypton.utils.ViewUtils;

/**
 * What the refresh header and the load-more footer share: one line of text telling the state,
 * in the layout's primary colours (background, text).
 */
abstract class RefreshStateView extends LinearLayout implements RefreshComponent {

    /**
     * Package-visible so the header and footer subclasses can change the text directly.
     */
    final TextView tv_state;

    RefreshStateView(Context context, String text) {
        super(context);
        setGravity(Gravity.CENTER);
        tv_state = new TextView(context);
        // The 16dp above and below the text sets the height of the header or footer bar.
        int padding = ViewUtils.dp2px(context, 16);
        tv_state.setPadding(0, padding, 0, padding);
        tv_state.setText(text);
        addView(tv_state, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the component along with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The first colour sets the background and the second sets the text. An empty array
        // changes nothing, and colours past the second are ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            tv_state.setTextColor(colors[1]);
        }
    }

    /**
     * These callbacks are empty because only text is shown, with no progress drawing or animation.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // The component does not respond to horizontal drags.
        return false;
    }
}
