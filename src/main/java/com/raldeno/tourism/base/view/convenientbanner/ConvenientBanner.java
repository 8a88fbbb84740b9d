/*
 * Stacks a ViewPager with a row of indicator dots over its bottom edge and can turn pages on a
 * timer. setPages installs a CBPageAdapter and rebuilds one dot per page; setPageIndicator
 * supplies the two dot images, and no dots appear until both have been set. Page selection,
 * whether by swipe or by the timer task, repaints the dots. startTurning and stopTurning share the
 * turning flag with the main-thread task that reposts itself.
 */
package com.raldeno.tourism.base.view.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * <pre>
 * 描 述：轮播图，ViewPager加底部的圆点指示器，可自动翻页
 * </pre>
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private int[] indicatorIds;
    private boolean turning;
    /**
     * Interval in milliseconds between turns, set by startTurning.
     */
    private long turningTime;
    /**
     * Bound to the main looper, so the turning task runs on the UI thread where it can touch the
     * pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 自动翻到下一页，到最后一页后回到第一页 */
    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without reposting if the task runs after turning was switched off.
            if (!turning) {
                return;
            }
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 0) {
                // Wraps to the first page: with 3 pages, from item 2 the next is (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // Reposts even when there are no pages, so turning carries on once pages are set.
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Added first so the indicator, added after it, draws on top of the pager.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        int padding = dp(10);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Default placement is bottom centre until setPageIndicatorAlign changes it.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /** 设置页面和数据，datas可为null */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List datas) {
        // datas may be null, giving a pager with no pages and therefore no dots.
        viewPager.setAdapter(new CBPageAdapter(holderCreator, datas));
        buildIndicator();
        return this;
    }

    /** 设置指示器圆点，{未选中, 选中} */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        indicatorIds = pageIndicatorId;
        buildIndicator();
        return this;
    }

    /** 设置指示器的位置 */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Each rule is either set or cleared with 0, so only the chosen alignment stays in force
        // and earlier choices do not linger.
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    /** 开始自动翻页，每autoTurningTime毫秒一页 */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Clears any earlier schedule so repeated calls never run two loops at once.
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        // The first turn comes after one full interval, not at once.
        handler.postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    /** 停止自动翻页 */
    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(adSwitchTask);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // Dots need both the images and an adapter; without either the row stays empty.
        if (indicatorIds == null || viewPager.getAdapter() == null) {
            return;
        }
        // One plain ImageView per page with 3 dp side padding; their images are set by
        // updateIndicator.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicatorIds == null) {
            return;
        }
        // The dot at the current item gets indicatorIds[1], every other dot indicatorIds[0], so
        // the array needs at least two entries.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(
                    i == viewPager.getCurrentItem() ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by truncation: 10 dp at density 1.5 gives 15 px, 3 dp gives 4 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
