/*
 * Keeps a row of page indicator dots in step with a ViewPager. When a page is selected, that
 * page's dot gets the second drawable in drawableIds and every other dot gets the first, both
 * loaded through SkinManager. Each page event is then passed on to an optional delegate set with
 * setPageChangeDelegate.
 */
package org.veltarel.finance.quotes.main.iview;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.feng.skin.manager.loader.SkinManager;

import java.util.ArrayList;

/**
 * 分页指示器监听：选中页时切换指示点背景，并把页面事件转发给可选的代理监听器
 */
public class CBPageChangeListener implements ViewPager.OnPageChangeListener {
    private ArrayList<ImageView> indicators;
    /**
     * Only two entries are read: index 0 is the normal dot and index 1 is the selected dot.
     */
    private int[] drawableIds;
    private ViewPager.OnPageChangeListener pageChangeDelegate;

    public CBPageChangeListener(ArrayList<ImageView> indicators, int[] drawableIds) {
        this.indicators = indicators;
        this.drawableIds = drawableIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeDelegate != null) {
            pageChangeDelegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeDelegate != null) {
            pageChangeDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int length = indicators.size();
        // A position outside the dot list changes no dot and also skips the delegate.
        if (position < 0 || position >= length) return;
        for (int i = 0; i < length; i++) {
            indicators.get(position).setBackground(SkinManager.getInstance().getDrawable(drawableIds[1]));
            if (position != i) {
                indicators.get(i).setBackground(SkinManager.getInstance().getDrawable(drawableIds[0]));
            }
        }
        if (pageChangeDelegate != null) {
            pageChangeDelegate.onPageSelected(position);
        }
    }

    public void setPageChangeDelegate(ViewPager.OnPageChangeListener delegate) {
        this.pageChangeDelegate = delegate;
    }
}
