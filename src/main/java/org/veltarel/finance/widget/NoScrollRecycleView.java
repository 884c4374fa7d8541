/*
 * A RecyclerView whose height is measured to fit its content, so an enclosing scroll container can
 * do the scrolling.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * description: 不滚动的RecycleView
 */
public class NoScrollRecycleView extends RecyclerView {
    public NoScrollRecycleView(Context context) {
        super(context);
    }

    public NoScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec,int heightSpec){
        // AT_MOST with a huge limit, well within the 30 bits a MeasureSpec keeps for the size,
        // lets the layout manager grow to fit every item instead of stopping at the parent's
        // height.
        int expansSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expansSpec);
    }
}
