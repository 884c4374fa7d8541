/*
 * Pages a list of data through a ViewPager built in code, with a row of dots laid over its bottom.
 * setPages stores the holder creator and the datas, rebuilds the dots, and jumps the pager to
 * firstItem. Each pager position maps to a data position by taking it modulo the data count, so
 * looping is just a longer pager range over the same data. Page changes reach the dot listener and
 * the ShowScreenListener as data positions. A self-posting Runnable advances one page per interval
 * while turning, skips while the surrounding scroll is busy, and is removed on detach and reposted
 * on attach.
 */
package org.veltarel.finance.widget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.widget.convenientbanner.holder.BannerHolder;
import org.veltarel.finance.widget.convenientbanner.listener.IconFontPageChangeListener;
import org.veltarel.resource.IconFontTextView;

/**
 * Banner: a ViewPager over the pages given to setPages(creator, datas), with one dot per page coloured by
 * IconFontPageChangeListener, turning itself every startTurning(long) milliseconds while idle. With looping
 * on, the pager runs over many copies of the pages, starting in the middle.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * Told the data position of each page that comes on screen.
     */
    public interface ShowScreenListener {
        void onShowScreen(int position);
    }

    /** Copies of the pages the pager runs over while looping. */
    private static final int LOOP_COPIES = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final ArrayList<IconFontTextView> dots = new ArrayList<>();
    /**
     * A new listener is built in each buildDots call, so it always holds the current dots and
     * colours.
     */
    private IconFontPageChangeListener pageChangeListener;
    /**
     * Index 0 colours the other dots and index 1 the current one. buildDots reads both, so any
     * array passed in needs at least two entries.
     */
    private int[] indicatorColors = new int[]{0xFF999999, 0xFF333333};
    private List<T> datas = new ArrayList<>();
    private org.veltarel.finance.widget.convenientbanner.holder.CBViewHolderCreator holderCreator;
    private org.veltarel.finance.widget.convenientbanner.listener.OnItemClickListener itemClickListener;
    private ShowScreenListener showScreenListener;
    /**
     * Looping only applies with two or more pages; firstItem and getCount both check the count.
     */
    private boolean canLoop = true;
    private boolean turning;
    /**
     * Set to false through setIsScrollIdle. The turn task then skips its step but keeps
     * rescheduling itself.
     */
    private boolean scrollIdle = true;
    private long autoTurningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // A run moves one page only while turning, idle and holding more than one page. From
            // the last pager position it wraps back to 0.
            if (turning && scrollIdle && getRealCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
            }
            // The task reposts itself while turning is set. stopTurning clears the flag and also
            // removes any pending run.
            if (turning) {
                postDelayed(this, autoTurningTime);
            }
        }
    };

    private final BannerAdapter adapter = new BannerAdapter();

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager position is converted to a data position before the dot listener and
                // the ShowScreenListener receive it.
                int real = toRealPosition(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(real);
                }
                if (showScreenListener != null) {
                    showScreenListener.onShowScreen(real);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Sets the pages: the creator's holders show the datas. Rebuilds the dots and starts at the
     * first page.
     */
    public ConvenientBanner setPages(org.veltarel.finance.widget.convenientbanner.holder.CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        buildDots();
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // Jumps without animation. With looping on and 4 pages this is position 600 (150 copies ×
        // 4), which maps to data position 0.
        viewPager.setCurrentItem(firstItem(), false);
        // Rebuilt after the pager is on firstItem, so the dot for the shown page gets colour index
        // 1.
        buildDots();
        // The listener is told about data position 0 directly for the newly set pages, and only
        // when there is at least one page.
        if (showScreenListener != null && getRealCount() > 0) {
            showScreenListener.onShowScreen(0);
        }
        return this;
    }

    public ConvenientBanner setOnItemClickListener(org.veltarel.finance.widget.convenientbanner.listener.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Dot colours: index 0 for the other pages, index 1 for the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] colors) {
        this.indicatorColors = colors;
        buildDots();
        return this;
    }

    /**
     * Shows or hides the dots.
     */
    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds until stopTurning().
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Any queued run is removed first, so calling this again only changes the interval and
        // never leaves two chains running.
        removeCallbacks(turnTask);
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    /**
     * Stops turning.
     */
    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        // The data position is read before canLoop changes, and the pager is put back on the same
        // page in the new range. With 4 pages at position 602 (data 2), turning looping off lands
        // on 2; turning it back on lands on 602.
        int real = toRealPosition(viewPager.getCurrentItem());
        this.canLoop = canLoop;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(firstItem() + real, false);
    }

    public void setShowScreenListener(ShowScreenListener showScreenListener) {
        this.showScreenListener = showScreenListener;
    }

    /**
     * While the page around is scrolling, the banner holds its page.
     */
    public void setIsScrollIdle(boolean scrollIdle) {
        this.scrollIdle = scrollIdle;
    }

    public int getCurrentItem() {
        return toRealPosition(viewPager.getCurrentItem());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the queued run but leaves turning set, so onAttachedToWindow starts the chain
        // again.
        removeCallbacks(turnTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, autoTurningTime);
        }
    }

    private int getRealCount() {
        return datas.size();
    }

    private int firstItem() {
        int count = getRealCount();
        // Starting in the middle of the copies lets the user swipe far either way. The start is
        // 150 times the count, or 0 when not looping or with fewer than two pages.
        return canLoop && count > 1 ? (LOOP_COPIES / 2) * count : 0;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // With no pages this returns 0 instead of dividing by zero; otherwise, for example, 603
        // with 4 pages gives 3.
        return count == 0 ? 0 : position % count;
    }

    private void buildDots() {
        indicatorLayout.removeAllViews();
        dots.clear();
        for (int i = 0; i < getRealCount(); i++) {
            IconFontTextView dot = new IconFontTextView(getContext());
            dot.setText("\u25CF");
            dot.setTextSize(8);
            dot.setPadding(4, 0, 4, 8);
            dot.setTextColor(indicatorColors[i == getCurrentItem() ? 1 : 0]);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        pageChangeListener = new IconFontPageChangeListener(dots, indicatorColors);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            // Count × 300 pager positions when looping with two or more pages, otherwise just the
            // data count.
            return canLoop && count > 1 ? count * LOOP_COPIES : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each pager position gets a fresh holder from the creator, bound to its data
            // position, and a tap reports that data position.
            final int real = toRealPosition(position);
            // The creator must return a BannerHolder for T; anything else fails this cast when the
            // page is built.
            BannerHolder<T> holder = (BannerHolder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.bindView(getContext(), real, datas.get(real), false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every live page, so new datas or a
            // loop change show up at once.
            return POSITION_NONE;
        }
    }
}
