// Stand-in for MZBanner's page holder (com.zhouwei.mzbanner.holder): makes a page's view and
// fills it. BannerView calls onBind right after createView for each page, so a holder may keep
// the created view in a field even when one holder instance serves every page.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
