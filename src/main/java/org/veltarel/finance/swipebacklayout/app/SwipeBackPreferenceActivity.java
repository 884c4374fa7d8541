/*
 * PreferenceActivity counterpart of SwipeBackActivity, using the same SwipeBackHelper order: setup
 * after super.onCreate, attach in onPostCreate, and findViewById falling back to the swipe layout.
 * It has no skin, status bar or EventBus handling.
 */
package org.veltarel.finance.swipebacklayout.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import org.veltarel.finance.swipebacklayout.SwipeBackLayout;

public class SwipeBackPreferenceActivity extends PreferenceActivity {

    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.setupSwipeBackLayout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.attachSwipeBackLayout();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            return swipeBackHelper.findSwipeViewById(id);
        } else {
            return v;
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        // Needs onCreate to have run; unlike SwipeBackActivity, no field records the choice.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * 滑动返回
     */
    public void scrollToFinishActivity() {
        // Unlike SwipeBackActivity, SwipeBackUtils.prepareForSwipe is not called first.
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
