/*
 * A GridView that measures itself as tall as all of its rows, so an enclosing ScrollView does all
 * the scrolling.
 */
package org.veltarel.finance.quotes.config.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在ScrollView中的GridView，高度展开显示全部条目
 */
public class ScrollviewGridview extends GridView {

    public ScrollviewGridview(Context context) {
        super(context);
    }

    public ScrollviewGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollviewGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size clear of the MeasureSpec's two mode bits. With AT_MOST,
        // GridView adds up the heights of its rows, so the result is the full grid height rather
        // than a clipped one.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
