/*
 * Recolours a list of icon-font text views as a pager changes page, and forwards pager events to
 * one optional wrapped listener. On selection it paints the view at the selected index with the
 * second colour and every other view with the first, then passes the event on. Scroll events are
 * forwarded unchanged.
 */
package org.veltarel.finance.widget.convenientbanner.listener;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.veltarel.resource.IconFontTextView;

/**
 * IconFontTextView使用指示器的监听类
 */
public class IconFontPageChangeListener implements ViewPager.OnPageChangeListener {
    private ArrayList<IconFontTextView> textViews;
    /**
     * Index 0 is the unselected colour and index 1 the selected one, so the array needs at least
     * two entries.
     */
    private int[] textColors;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public IconFontPageChangeListener(ArrayList<IconFontTextView> textViews, int[] textColors) {
        this.textViews = textViews;
        this.textColors = textColors;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(index, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int index) {
        int count = textViews.size();
        // Out-of-range indices are ignored entirely, and the wrapped listener is not told about
        // them either.
        if (index >= 0 && index < count) {
            for (int i = 0; i < count; i++) {
                textViews.get(index).setTextColor(textColors[1]);
                if (index != i) {
                    textViews.get(i).setTextColor(textColors[0]);
                }
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(index);
            }
        }
    }

    /**
     * 设置PageChange监听
     */
    public void setPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }
}
