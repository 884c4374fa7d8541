/*
 * Owns the SwipeBackLayout for one activity. setupSwipeBackLayout inflates it during onCreate, and
 * attachSwipeBackLayout hooks it to the activity later in onPostCreate. The getters return null
 * until setup has run.
 */
package org.veltarel.finance.swipebacklayout.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.welnolin.middleware.R;

import org.veltarel.finance.swipebacklayout.SwipeBackLayout;
import org.veltarel.finance.swipebacklayout.SwipeBackUtils;

public class SwipeBackHelper {

    private Activity activity;

    private org.veltarel.finance.swipebacklayout.SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化滑动返回
     */
    public void setupSwipeBackLayout() {
        // With a transparent window background and no decor background, nothing is painted behind
        // the content, so whatever lies under the window can show while the layout is dragged.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated without a parent; it is attached to the activity separately in
        // attachSwipeBackLayout.
        swipeBackLayout = (org.veltarel.finance.swipebacklayout.SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.public_swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new org.veltarel.finance.swipebacklayout.SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChanged(int state) {
                // Runs on every scroll state change, whatever the new state is.
                SwipeBackUtils.prepareForSwipe(activity);
            }

            @Override
            public void onScrolled(int position, float positionOffset) {

            }

            @Override
            public void onSwipeEnd() {

            }
        });
    }

    /**
     * 依附Activity
     */
    public void attachSwipeBackLayout() {
        // Requires setupSwipeBackLayout to have run first; otherwise swipeBackLayout is null.
        swipeBackLayout.attachToActivity(activity);
    }

    /**
     * 在滑动布局中查找 view，未初始化时返回 null
     */
    public View findSwipeViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public org.veltarel.finance.swipebacklayout.SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

}
