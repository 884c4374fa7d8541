/*
 * Fills MainCourseFragment's three view fields from the inflated layout and clears them again on
 * unbind. Each lookup is required, so a layout that lacks tab_layout, viewpager or loading fails
 * as soon as the binding is built.
 */
package com.veltarel.news.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.news.R;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.LoadingLayout;

public class MainCourseFragment_ViewBinding implements Unbinder {
    private MainCourseFragment target;

    public MainCourseFragment_ViewBinding(MainCourseFragment target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", GKDTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        MainCourseFragment target = this.target;
        // target is copied to a local and the field is cleared before the views, so a second
        // unbind throws IllegalStateException instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.loadingLayout = null;
    }
}
