/*
 * Shows a horizontally scrolling strip of date tabs centred on today and tracks which one is
 * selected. On the first measure, buildTabs uses initDates to fill per-tab arrays and a
 * yyyyMMdd-to-index map, then creates one TabCalendarView per date. Touches are turned into tab
 * indexes using the fixed tab width, and selectTab keeps the selection flags and position in step.
 * It then centres the chosen tab by scrolling. tabCount must be set before the first measure,
 * because that is when the tabs are built; setPosition(String) works only after a build has filled
 * the date map.
 */
package com.veltarel.calendar.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import android.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.ellalix.utils.DensityUtils;

/**
 * 横向tab组件
 * 
 */
public class TabCalendarButton extends HorizontalScrollView {

    /**
     * Holds the child views in index order; buildTabs clears and refills it, and every index
     * lookup assumes it matches the dates built by initDates.
     */
    private ArrayList<TabCalendarView> tabViews;
    /**
     * Index of the selected tab. buildTabs reads it to mark the starting selection, and selectTab
     * overwrites it.
     */
    private int position = 0;

    /**
     * Starts as a no-op listener, so onTouchEvent can call it without a null check until
     * setOnCheckedChangeListener replaces it.
     */
    private OnTabSelectedListener listener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(int index, TabCalendarView tab) {

        }
    };
    /**
     * Tab index under the finger at ACTION_DOWN; ACTION_UP counts as a click only if it lands on
     * the same index.
     */
    private int pressedIndex;

    /**
     * Set on ACTION_DOWN and cleared once the finger moves more than 10 px, which turns the
     * gesture into a scroll rather than a tap.
     */
    private boolean clickPending;
    private float downX;
    private float downY;
    private int viewWidth;
    private int viewHeight;
    private boolean initialized;

    /**
     * Number of date tabs to generate; while it is zero, buildTabs does nothing.
     */
    public int tabCount;
    private String[] weekNames;
    private int[] dayOfMonths;
    private int[] months;
    private int[] years;
    private int currentMonth = 0;
    private int currentDay = 0;
    /**
     * Maps a yyyyMMdd key to its tab index. Unlike the per-tab arrays, it is kept after a build so
     * setPosition(String) can look dates up.
     */
    private HashMap<String, Integer> dateIndexMap;
    /**
     * Pixel width of one tab including both side margins; onTouchEvent divides touch x by it to
     * find an index.
     */
    private int tabWidth;

    private Context context;

    public TabCalendarButton(Context context) {
        super(context);
        this.context = context;
    }

    public TabCalendarButton(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnCheckedChangeListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the selection and, when there are more than 7 tabs, scrolls it into the centre. It
     * does not call the listener.
     */
    public void setPosition(int pos) {
        position = pos;
        selectTab(pos, true);
    }

    /**
     * 按当前条目数重新生成界面
     */
    public void refresh() {
        buildTabs();
    }

    /**
     * 根据时间key，设置item
     * 
     * @param key yyyyMMdd格式的日期
     * @see #buildTabs
     */
    public void setPosition(String key) {
        // Unknown keys, empty keys, and calls made before the first build are ignored, leaving the
        // selection unchanged.
        if (dateIndexMap != null && !TextUtils.isEmpty(key) && dateIndexMap.containsKey(key)) {
            Integer value = dateIndexMap.get(key);
            if (value != null) {
                int pos = value.intValue();
                position = pos;
                selectTab(pos, true);
            }
        }
    }

    private void initDates() {
        dayOfMonths = new int[tabCount];
        weekNames = new String[tabCount];
        months = new int[tabCount];
        years = new int[tabCount];
        dateIndexMap = new HashMap<String, Integer>(tabCount);

        // Today's month and day are saved so buildTabs can flag the tab for today.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentDay = c.get(Calendar.DAY_OF_MONTH);
        // Moves back by half the count so today falls near the middle. For example, with tabCount
        // 15 the first tab is 7 days ago and today lands at index 7.
        c.add(Calendar.DAY_OF_YEAR, -(tabCount / 2));
        // 重新计算并设置时间，周几
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Advancing one day per step lets Calendar handle month and year rollover, so keys and
        // fields stay correct across boundaries.
        for (int i = 0; i < tabCount; i++) {
            // 存储日期的key
            String key = format.format(c.getTime());
            // 日
            dayOfMonths[i] = c.get(Calendar.DAY_OF_MONTH);
            // 周几
            weekNames[i] = weekName(c.get(Calendar.DAY_OF_WEEK));
            // 月
            months[i] = c.get(Calendar.MONTH) + 1;
            // 年
            years[i] = c.get(Calendar.YEAR);
            // 把时间跟position的index对应存储
            dateIndexMap.put(key, i);

            c.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * 以今天为中心生成tabCount个日期tab
     */
    private void buildTabs() {
        // Returns early while tabCount is zero, so an unconfigured widget shows no tabs and leaves
        // its maps null.
        if (tabCount == 0) {
            return;
        }
        initDates();

        LinearLayout inner = new LinearLayout(context);
        inner.setGravity(Gravity.CENTER_VERTICAL);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Drops the previous strip before adding a new one, because a HorizontalScrollView holds
        // only one direct child.
        removeAllViews();

        if (tabViews == null) {
            tabViews = new ArrayList<TabCalendarView>();
        } else {
            tabViews.clear();
        }

        // 每个item的宽度加左右边距
        tabWidth = DensityUtils.dp2px(getContext(), 44.0f) + DensityUtils.dp2px(getContext(), 10.0f);
        // 加入新的tab item(控件)
        for (int i = 0; i < tabCount; i++) {
            TabCalendarView item = new TabCalendarView(context);
            item.subText = weekNames[i];// 周几
            item.day = dayOfMonths[i];// 加入显示的时间
            item.month = months[i];// 显示月份
            item.year = years[i];
            // Only day and month are compared with today's values.
            if ((item.day == currentDay) && (item.month == currentMonth)) {
                item.isToday = true;
            }
            if (i == position) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.setMargins(DensityUtils.dp2px(getContext(), 5.0f), 0, DensityUtils.dp2px(getContext(), 5.0f), 0);
            item.setLayoutParams(params);
            item.setTag(i);
            tabViews.add(item);
            inner.addView(item);
        }
        // 释放临时数组
        weekNames = null;
        dayOfMonths = null;
        months = null;
        years = null;

        addView(inner);
        // Restores the scroll for the current position. This does nothing when called before the
        // first measure, since viewWidth is still zero then.
        scrollToTabDelayed(position);
    }

    public int getPosition() {
        return position;
    }

    /**
     * 拿到当前的TabCalendarView
     */
    public TabCalendarView getCurTabCalendarView() {
        if ((tabViews != null) && tabViews.size() > position)
            return tabViews.get(position);
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickPending = true;
                downX = ev.getX();
                downY = ev.getY();
                // Adds the scroll offset to map the screen x to the strip. For example, x 250 with
                // scrollX 0 and tabWidth 108 gives index 2.
                pressedIndex = (int) ((ev.getX() + getScrollX()) / tabWidth);
                break;
            case MotionEvent.ACTION_MOVE:
                if (clickPending) {
                    double distance = Math.sqrt((downX - ev.getX()) * (downX - ev.getX())
                            + (downY - ev.getY()) * (downY - ev.getY()));
                    if (distance > 10) {
                        clickPending = false;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP: {
                int index = (int) ((ev.getX() + getScrollX()) / tabWidth);

                // A tap requires the same tab as on down, a release inside the view's height, and
                // no drag beyond 10 px. Anything else just reapplies the current selection without
                // scrolling.
                if (pressedIndex == index && ev.getY() < viewHeight && clickPending) {
                    if (tabViews == null || index >= tabViews.size()) {
                        return super.onTouchEvent(ev);
                    }
                    // The listener runs before selectTab, so during the callback getPosition still
                    // returns the previous index.
                    listener.onTabSelected(index, tabViews.get(index));
                    selectTab(index, true);
                } else {
                    selectTab(position, false);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                selectTab(position, false);
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void selectTab(int index, boolean notifying) {
        if (tabViews == null || tabViews.size() == 0) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            if (index == i) {
                tabViews.get(i).setSelected(true);
                position = i;
            } else {
                tabViews.get(i).setSelected(false);
            }
        }
        // Scrolling happens only for strips longer than 7 tabs and only for notifying calls; touch
        // cancels and rejected taps never scroll.
        if (tabViews.size() > 7 && notifying) {
            scrollToTab(index);
        }
    }

    private void scrollToTab(int index) {
        int left = tabViews.get(index).getRight();
        int itemWidth = tabViews.get(index).getWidth();
        // Scrolls so the tab's centre sits at the middle of the view. For example, right 540,
        // width 88 and viewWidth 720 give 540 - 404 = 136, which puts the tab centre at 496 and
        // the viewport centre at 136 + 360 = 496.
        int scrollX = left - (viewWidth + itemWidth) / 2;
        smoothScrollToX(scrollX);
    }

    private void scrollToTabDelayed(final int index) {
        // This needs the strip's measured width to centre a tab, so calls made before the first
        // measure are skipped.
        if (viewWidth == 0) {
            return;
        }
        int left = tabViews.get(index).getRight();
        int itemWidth = tabViews.get(index).getWidth();
        // A width of zero means the tab has not been laid out yet, so the centring is retried
        // every 50 ms until it has a size.
        if (itemWidth == 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    scrollToTabDelayed(index);
                }
            }, 50L);
        } else {
            int scrollX = left - (viewWidth + itemWidth) / 2;
            scrollToX(scrollX, false);
        }

    }

    private void scrollToX(int x, boolean smooth) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // 3.0以下
            if (smooth) {
                this.smoothScrollTo(x, 0);
            } else {
                this.scrollTo(x, 0);
            }
        } else {
            if (smooth) {
                // On API 11 and above, the scrollX property is animated over 300 ms. Older
                // versions fall back to smoothScrollTo.
                ObjectAnimator anim = ObjectAnimator.ofInt(this, "scrollX",
                        new int[] { x });
                anim.setDuration(300L);
                anim.start();
            } else {
                scrollTo(x, 0);
            }
        }
    }

    private void smoothScrollToX(int x) {
        scrollToX(x, true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Builds the tabs once, on the first measure, so viewWidth is already known when buildTabs
        // restores the scroll position.
        if (!initialized) {
            buildTabs();
            initialized = true;
        }
    }

    public interface OnTabSelectedListener {
        public void onTabSelected(int index, TabCalendarView item);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values (1 for Sunday through 7 for Saturday) to short Chinese
     * weekday labels. Any other value returns an empty string.
     */
    private String weekName(int dayOfWeek) {
        String name = "";
        switch (dayOfWeek) {
        // 日
            case 1:
                name = "周日";
                break;
            case 2:
                name = "周一";
                break;
            case 3:
                name = "周二";
                break;
            case 4:
                name = "周三";
                break;
            case 5:
                name = "周四";
                break;
            case 6:
                name = "周五";
                break;
            case 7:
                name = "周六";
                break;
        }
        return name;
    }

}
