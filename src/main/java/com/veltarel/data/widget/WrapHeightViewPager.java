/*
 * ViewPager whose height follows the page at a chosen position, with a switch that turns off
 * swiping. The caller hands in a position-to-view map through setViewForPosition and calls
 * setWrapPosition when the page changes. onMeasure then measures that page's view at its natural
 * height and fixes the pager to exactly that height.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapHeightViewPager extends ViewPager {

    /**
     * Last measured height of the page at measuredPosition; it keeps its old value while that
     * position has no view.
     */
    private int pageHeight = 0;

    /**
     * Replaced by the caller's map. The size comparisons below serve as the bounds check, so the
     * map must hold a view for every key from 0 to size-1.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();

    private int measuredPosition;

    private boolean noScroll;

    public WrapHeightViewPager(@NonNull Context context) {
        super(context);
    }

    public WrapHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //存在当前位置的子view时测量其高度
        if (pageViews.size() > measuredPosition) {
            View view = pageViews.get(measuredPosition);
            // An UNSPECIFIED height lets the page report its full content height, whatever the
            // pager's own constraint is.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pageHeight = view.getMeasuredHeight();
        }
        /*
         * 按当前页子view的高度设置viewpager高度，解决viewpager中view高度不一致问题
         * */
        super.onMeasure(widthMeasureSpec, pageViews.size() == 0? heightMeasureSpec: MeasureSpec
                .makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
    }

    /**
     * 根据当前位置，将VP的高度设为已测得的子view高度
     *
     * @param position
     */
    public void setWrapPosition(int position) {
        // Writing into the layout params triggers a new layout pass, and that pass measures the
        // page at the new position. For a position beyond the map, only the position is stored.
        measuredPosition = position;
        if (pageViews.size() > position) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                params.height = pageHeight;
            }
            setLayoutParams(params);
        }

    }

    /**
     * 保存viewpagerpostion-》view
     *
     * @param hashMap
     */
    public void setViewForPosition(HashMap<Integer, View> hashMap) {
        pageViews = hashMap;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //此方法用来拦截左右滑动事件，
        if (noScroll) {
            // Returning false from both touch methods stops swipe paging; page changes made in
            // code are not blocked here.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 是否禁止滑动
     *
     * @param noScroll
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
