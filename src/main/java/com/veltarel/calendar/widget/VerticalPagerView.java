/*
 * Stacks two children by their numeric tags and pages between them by scrolling this view's own
 * content. Tag 0 is a header strip of height topHeight, and tag 1 is a full-height page beneath
 * it. setCurrentPage starts a Scroller animation toward scroll offset 0 or topHeight.
 * computeScroll then steps the offset each frame, and when the Scroller is done, onScrollFinished
 * clears isScrolling and reports the settled page. For an accepted request the listener hears
 * leaving, then selected if the page changed, then settled. Edge detection on page 1 reads the
 * RecyclerView given to setContentListView, whose layout manager must be a LinearLayoutManager.
 */
package com.veltarel.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.ellalix.log.LogUtils;
import org.ellalix.utils.DensityUtils;

public class VerticalPagerView extends LinearLayout {


    /**
     * Starts on page 0 with a decelerating Scroller, so animations slow toward their end;
     * touchSlop is the system's scaled touch slop.
     */
    public VerticalPagerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(context, new DecelerateInterpolator());
        currentPage = 0;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOrientation(VERTICAL);
    }

    public VerticalPagerView(Context context) {
        this(context, null);
    }

    /**
     * Height mode for the tag-0 child. It is read from the first height spec whose mode is not
     * UNSPECIFIED (value 0) and then kept for later passes.
     */
    private int measureMode = 0;
    /**
     * True from startScroll until computeScroll sees the Scroller finished; while it is set,
     * scrollToPage drops new requests entirely.
     */
    private boolean isScrolling = false;
    private boolean consumed = false;
    private RecyclerView contentListView = null;
    private Context context;

    public void setContentListView(RecyclerView listView) {
        this.contentListView = listView;
    }

    private float downX;
    private float downY;

    private int measuredWidth;
    private int measuredHeight;
    private int topHeight;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Sizes are refreshed whenever the measured size differs from the cached one, so later
        // size changes update measuredWidth, measuredHeight and topHeight.
        if (measuredHeight != getMeasuredHeight() || measuredWidth != getMeasuredWidth()) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            topHeight = DensityUtils.dp2px(context, 0.0F);
            LogUtils.error("VerticalPagerView------onLayout------");
        }
        // Children whose tag is neither 0 nor 1 are not laid out here. A non-numeric tag also
        // lands in the catch and is placed like the header.
        int ChildCount = getChildCount();

        for (int i = 0; i < ChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                try {
                    int index = Integer.valueOf(child.getTag().toString()); //此处child.getTag()有可能会有空指针异常
                    switch (index) {
                        case 0:
                            child.layout(0, 0, measuredWidth, topHeight);
                            break;
                        case 1:
                            child.layout(0, topHeight, measuredWidth, topHeight + measuredHeight);
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // child.getTag()有可能会有空指针异常，如果异常，获取索引失败，直接赋值，避免程序奔溃
                    child.layout(0, 0, measuredWidth, topHeight);
                }

            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The LinearLayout pass runs first and sets this view's own size. The loop then
        // re-measures the tag-0 and tag-1 children with their own specs, replacing what the
        // superclass measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ChildCount = getChildCount();
        if (measureMode == 0) {
            measureMode = MeasureSpec.getMode(heightMeasureSpec);
        }
        for (int i = 0; i < ChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                try {
                    int index = Integer.valueOf(child.getTag().toString());
                    switch (index) {
                        case 0:
                            // The header is limited to topHeight under the saved mode, not to the
                            // height the parent offers.
                            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(topHeight, measureMode));
                            break;
                        case 1:
                            child.measure(widthMeasureSpec, heightMeasureSpec);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(topHeight, measureMode));
                }

            }
        }
    }

    /**
     * Records the touch-down point, refreshes atTop and atBottom for the current page, and clears
     * consumed for the new gesture.
     */
    private void onDown(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
        updateEdgeFlags(e.getY());
        consumed = false;
    }

    private int currentPage;


    private void scrollToPage(int whichPage, boolean immediate, boolean scroll) {
        if (isScrolling) {
            return;
        }

        // Only the non-immediate path announces leaving. getCurScreen still returns the old page
        // here, because currentPage changes further down.
        if (!immediate) {
            //当前页即将离开通知
            if (pageChangeListener != null) {
                pageChangeListener.onPageLeaving(getCurScreen());
            }
        }
        // Target scroll offset: 0 for page 0, topHeight for page 1, and 0 for any other value.
        int newX = 0;

        if (whichPage != 0) {
            if (whichPage == 1) {
                newX = topHeight;
            }
        }
        int sx = getNowScrollY();
        setScrollingCacheEnabled(true);
        int dx = newX - sx;
        // Duration scales with distance as a share of the view height, is capped at 400 ms, and
        // short moves are raised to 100 ms. With measuredHeight 1200, dx 300 gives 100 ms, dx 600
        // gives 200 ms, and dx 120 gives 40, which is raised to 100.
        final float pageDelta = (float) Math.abs(dx) / measuredHeight;
        float duration = 400f * pageDelta;

        if (currentPage != whichPage) {
            currentPage = whichPage;
        }
        // Reported after currentPage is updated, so onPageSelected receives the new page.
        if (scroll) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(getCurScreen());
            }
        }

        duration = Math.min(duration, 400f);
        if (duration < 80) {
            duration = 100;
        }
        isScrolling = true;
        scroller.startScroll(0, sx, 0, dx, (int) duration);
        invalidate();
    }


    public void setCurrentPage(int page) {
        // Always announces leaving, but onPageSelected fires only when page differs from
        // currentPage.
        scrollToPage(page, false, currentPage != page);
    }

    /**
     * 获取当前垂直滚动距离
     */
    private int getNowScrollY() {
        return this.getScrollY();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position and posts another invalidate to keep
        // the animation going. The settle step runs once, on the first pass after the Scroller
        // finishes while isScrolling is still set.
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                scrollToPoint(x, y);
                postInvalidate();
                return;
            }
        }

        if (isScrolling) {
            onScrollFinished();
        }
    }

    /**
     * Called when scrolling is finished to notify scroll listener.
     */
    private void onScrollFinished() {
        // Drawing caches switched on in scrollToPage are switched off again before the listener
        // sees the settled page.
        isScrolling = false;
        setScrollingCacheEnabled(false);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSettled(currentPage);
        }
    }

    /**
     * 直接滚动到指定位置
     */
    private void scrollToPoint(int x, int y) {
        super.scrollTo(x, y);
    }

    private boolean atTop;
    private boolean atBottom;
    private int touchSlop;

    /**
     * Page 0 counts as at the bottom and never at the top. On page 1 the list counts as at its top
     * when the first visible position is 0 or less and its first child is absent or has top 0.
     * With no list set, page 1 counts as at the top, and it is never at the bottom. Other pages
     * leave both flags as they were.
     */
    private void updateEdgeFlags(float downY) {
        if (currentPage == 0) {
            atTop = false;
            atBottom = true;
        }

        if (currentPage == 1) {         //判断listview的顶部及底部
            if (contentListView != null) {
                atTop = ((LinearLayoutManager) contentListView.getLayoutManager()).findFirstVisibleItemPosition() <= 0 ? (contentListView
                        .getChildAt(0) != null ? (contentListView.getChildAt(0).getTop() == 0 ? true : false) : true) : false;
            } else {
                atTop = true;
            }
            atBottom = false;
        }
    }

    private OnPageChangeListener pageChangeListener;

    private int getCurScreen() {
        return currentPage;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private Scroller scroller;

    // 垂直滚动的时候的缓存设置
    private void setScrollingCacheEnabled(boolean enabled) {
        int size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.setDrawingCacheEnabled(enabled);
            }
        }
    }

    /**
     * 页面切换监听
     */
    public interface OnPageChangeListener {

        /**
         * 当前页离开
         */
        void onPageLeaving(int currentPage);

        /**
         * 当前页选中
         */
        void onPageSelected(int currentPage);

        /**
         * 当前页（切换后）
         */
        void onPageSettled(int currentPage);

    }
}
