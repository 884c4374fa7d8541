/*
 * Item decoration that insets every item by the same spacing on all four sides, whatever its
 * position. Adjacent items therefore end up twice the spacing apart, while the outer edges get a
 * single spacing.
 */
package org.veltarel.finance.quotes.list.weidget.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;


    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
