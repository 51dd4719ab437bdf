/*
 * A horizontal scroll view holding one TabStrip row of TextView tabs built from a ViewPager's
 * adapter. PageListener is registered on the pager; it moves the strip's indicator and scrolls the
 * row as pages slide, then forwards each event to the optional page change listener. Tab clicks
 * set the pager's current item, and the change comes back through PageListener, so tabs and pager
 * stay in step from either side. The strip holds the indicator position and offset that its onDraw
 * reads; select and move are their only writers.
 */
package by.garvobex.minsk.servicetech.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of tabs over a ViewPager: one tab per page title, the selected one underlined
 * with the indicator colour. A tab click reports to the OnTabClickListener, then selects the page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onClick(int position);
    }

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final int TAB_PADDING_DP = 16;

    private final TabStrip mTabStrip;
    private final PageListener mPageListener = new PageListener();
    /**
     * Kept so that setViewPager can unregister from it and tab clicks reach the pager currently
     * attached.
     */
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private OnTabClickListener mOnTabClickListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the scroll view's width when the tabs are
        // narrower.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Colours are picked by tab position modulo the array length, so two colours alternate
        // across the tabs; an empty array hides the indicator.
        mTabStrip.mColors = colors;
        mTabStrip.invalidate();
    }

    /**
     * Receives the pager's events after the tabs have followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * Builds the tabs from the pager's adapter; calling it again refreshes the titles.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Without unregistering, the old pager would keep moving this strip.
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        // A null pager or adapter leaves an empty strip with no listener attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = dp(TAB_PADDING_DP);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onClick(position);
                    }
                    // The tabs follow through PageListener once the pager reports the change; the
                    // click itself marks no tab.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        select(viewPager.getCurrentItem());
        // Tab positions are known only after layout, so the first scroll is posted; it reads
        // mPosition when it runs, not when it was posted.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTab(mTabStrip.mPosition, 0);
            }
        });
    }

    private void select(int position) {
        // An offset of 0 places the indicator fully under the tab, and only that tab is marked
        // selected.
        mTabStrip.move(position, 0);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab, shifted by a fraction of its width: left 200, width 100, view 400
            // and offset 0.5 give 200 + 50 - 150 = 100. HorizontalScrollView clamps values outside
            // its range.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5, which gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        /**
         * Lets onPageSelected tell a selection made at rest from one reached during a drag or
         * settle.
         */
        private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions with no matching tab move nothing, but they are still forwarded below.
            if (position >= 0 && position < mTabStrip.getChildCount()) {
                mTabStrip.move(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            // Scrolls only when idle, because during a drag or settle onPageScrolled keeps
            // scrolling the row.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(position, 0);
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The row of tabs; draws the indicator under the selected tab, sliding towards the next one
     * while the pager scrolls.
     */
    private class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint();
        private int[] mColors = { DEFAULT_INDICATOR_COLOR };
        private int mPosition;
        /**
         * The fraction, from 0 to 1, of the way towards the next tab, as reported by
         * onPageScrolled.
         */
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; this enables it so the indicator is drawn.
            setWillNotDraw(false);
        }

        void move(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(mPosition);
            if (tab == null || mColors.length == 0) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(mPosition + 1);
            // Both edges move towards the next tab: a tab spanning 0..100, a next tab spanning
            // 100..250 and an offset of 0.4 give 40..160, so the bar stretches while it moves.
            if (mOffset > 0f && next != null) {
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            mPaint.setColor(mColors[mPosition % mColors.length]);
            canvas.drawRect(left, getHeight() - dp(INDICATOR_HEIGHT_DP), right, getHeight(), mPaint);
        }
    }
}
