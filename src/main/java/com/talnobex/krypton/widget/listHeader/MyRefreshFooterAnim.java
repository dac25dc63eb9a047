/*
 * Supplies the load-more footer's text for each refresh state. Once setNoMoreData(true) arrives,
 * state changes and finish results no longer change the text until the flag is cleared.
 */
package com.talnobex.krypton.widget.listHeader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * The app's load-more footer (LxApplication registers it as the default): one line of text
 * telling the state, or "没有更多数据了" once the list has no more pages.
 */
public class MyRefreshFooterAnim extends RefreshStateView implements RefreshFooter {

    /**
     * While true, the text stays on the no-more message.
     */
    private boolean noMoreData = false;

    public MyRefreshFooterAnim(Context context) {
        super(context, "上拉加载更多");
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The text is rewritten only when the flag flips, so repeated calls with the same value
        // change nothing.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            tv_state.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // This keeps the no-more message in place while the user keeps pulling up.
        if (noMoreData) {
            return;
        }
        // Any state not listed keeps whatever text is already showing.
        switch (newState) {
            case None:
            case PullUpToLoad:
                tv_state.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                tv_state.setText("释放立即加载");
                break;
            case LoadReleased:
            case Loading:
                tv_state.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (noMoreData) {
            // With no more data the footer closes at once, with no result message.
            return 0;
        }
        tv_state.setText(success ? "加载完成" : "加载失败");
        // The return value is how long, in ms, the layout waits before closing, so the result text
        // stays up for half a second.
        return 500;
    }
}
