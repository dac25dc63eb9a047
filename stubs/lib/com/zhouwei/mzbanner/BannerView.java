// Stand-in for the MZBanner paging banner (com.zhouwei.mzbanner), which no registry serves: an
// androidx ViewPager of pages made by MZViewHolders, a row of dots at the bottom, looping
// (a long run of repeated pages) and auto-advance every delayed time after start().
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.Collections;
import java.util.List;

public class BannerView extends FrameLayout {
    private static final int LOOP_ROUNDS = 1000;

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> pages = Collections.emptyList();
    private MZHolderCreator<?> creator;
    private BannerPageClickListener clickListener;
    private boolean canLoop = true;
    private boolean running;
    private int delayedTime = 3000;

    private final Runnable advance = new Runnable() {
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (!running || adapter == null || pages.size() < 2) return;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            handler.postDelayed(this, delayedTime);
        }
    };

    /**
     * The attrs reach only FrameLayout: this stub reads none of MZBanner's own XML attributes,
     * such as canLoop or open_mz_mode, and shows one page at a time, without the library's mode in
     * which zoomed neighbour pages show at the sides.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position % pages.size());
            }
        });
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Takes effect at the next setPages. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void setPages(List<?> list, MZHolderCreator<?> holderCreator) {
        pages = list;
        creator = holderCreator;
        indicator.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        final boolean loop = canLoop && list.size() > 1;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loop ? pages.size() * LOOP_ROUNDS : pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                final int index = position % pages.size();
                MZViewHolder<Object> holder = (MZViewHolder<Object>) creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), index, pages.get(index));
                view.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (clickListener != null) clickListener.onPageClick(v, index);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(loop ? pages.size() * (LOOP_ROUNDS / 2) : 0, false);
        showDot(0);
    }

    /** Turns the pages every delayed time while the banner is attached. */
    public void start() {
        running = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, delayedTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private void showDot(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The dots are plain white and half-transparent white ovals here, not MZBanner's own
            // indicator drawables.
            shape.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
