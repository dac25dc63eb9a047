package com.talnobex.krypton.widget.listHeader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.talnobex.krypton.utils.ViewUtils;

/**
 * The app's pull-to-refresh header (LxApplication registers it as the default): one line of text
 * telling the state. The layout's primary colours give its background and text colour.
 */
public class MyRefreshHeadAnim extends LinearLayout implements RefreshHeader {

    private final TextView tv_state;

    public MyRefreshHeadAnim(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        tv_state = new TextView(context);
        int padding = ViewUtils.dp2px(context, 16);
        tv_state.setPadding(0, padding, 0, padding);
        tv_state.setText("下拉刷新");
        addView(tv_state, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                tv_state.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                tv_state.setText("释放立即刷新");
                break;
            case RefreshReleased:
            case Refreshing:
                tv_state.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        tv_state.setText(success ? "刷新完成" : "刷新失败");
        return 500;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            tv_state.setTextColor(colors[1]);
        }
    }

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
        return false;
    }
}
