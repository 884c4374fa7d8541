/*
 * Fills MainCourseItemFragment's refresh list, loading overlay and failure panel fields from the
 * inflated layout, and sets them back to null on unbind. Every lookup is required, so a layout
 * without refresh_view, loading or faillayout fails when the binding is constructed.
 */
package com.veltarel.news.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.news.R;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;

public class MainCourseItemFragment_ViewBinding implements Unbinder {
    private MainCourseItemFragment target;

    public MainCourseItemFragment_ViewBinding(MainCourseItemFragment target, View source) {
        this.target = target;
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshRecycleView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
        target.failureLayout = Utils.findRequiredViewAsType(source, R.id.faillayout, "field 'failureLayout'", NetworkFailureLayout.class);
    }

    @Override
    public void unbind() {
        MainCourseItemFragment target = this.target;
        // The target is taken into a local and the field is cleared before the views, so calling
        // unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshView = null;
        target.loading = null;
        target.failureLayout = null;
    }

}
