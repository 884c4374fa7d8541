/*
 * Binds DataContainFragment's views. The constructor looks up the tab layout and the ViewPager by
 * id in the inflated view and assigns them to the fragment's fields. Utils.findRequiredViewAsType
 * fails when a view is missing or has another type, and unbind clears the fields again.
 */
package org.veltarel.finance.active.data.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.ellalix.widget.GKDTabLayout;

public class DataContainFragment_ViewBinding implements Unbinder {
    private DataContainFragment target;

    public DataContainFragment_ViewBinding(DataContainFragment target, View source) {
        this.target = target;

        target.gkd = Utils.findRequiredViewAsType(source, R.id.gkd_tab, "field 'gkd'", GKDTabLayout.class);
        target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DataContainFragment target = this.target;
        // A binding can be cleared once only: target is nulled right away, so a second unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gkd = null;
        target.view_page = null;
    }
}
