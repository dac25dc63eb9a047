/*
 * Maps each pull-to-refresh state to a line of text in the shared state view, and shows a result
 * message when a refresh ends.
 */
package com.talnobex.krypton.widget.listHeader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * The app's pull-to-refresh header (LxApplication registers it as the default): one line of text
 * telling the state.
 */
public class MyRefreshHeadAnim extends RefreshStateView implements RefreshHeader {


    public MyRefreshHeadAnim(Context context) {
        super(context, "下拉刷新");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Pulling and resting share one text, release and refreshing share another; any other
        // state keeps the current text.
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
        // The result text stays up for the 500 ms the layout waits before closing the header.
        tv_state.setText(success ? "刷新完成" : "刷新失败");
        return 500;
    }
}
