/*
 * Builds each banner page as a padded frame holding a rounded, centre-cropped image, and loads the
 * page's image into it. createView makes the views and onBind fills them from the item's JSON.
 */
package com.talnobex.krypton.widget.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * A home banner page: the banner's image, rounded, with a little padding on each side.
 */
public class BannerPaddingViewHolder implements MZViewHolder<JSONObject> {
    /**
     * Set by createView, so onBind relies on createView having run first on this same holder.
     */
    private ImageView iv_banner;

    @Override
    public View createView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        // 12dp on the left and right only; the image keeps the full height.
        int padding = ViewUtils.dp2px(context, 12);
        layout.setPadding(padding, 0, padding, 0);
        iv_banner = new LXRoundImageView(context);
        iv_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Within the padding the image fills the frame.
        layout.addView(iv_banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onBind(Context context, int position, JSONObject data) {
        // The image address comes from the item's "image" key.
        LxUtils.setImage(context, JsonUtils.getJsonString(data, "image"), iv_banner);
    }
}
