/*
 * Connects AllQuotesFragment's view fields to views found in its layout. The constructor assigns
 * all five from source by id, and unbind sets them to null. unbind also detaches the target, so a
 * second call throws IllegalStateException.
 */
package org.veltarel.finance.quotes.list.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.LoadingLayout;
import org.veltarel.finance.quotes.R;

public class AllQuotesFragment_ViewBinding implements Unbinder {
    private AllQuotesFragment target;

   public AllQuotesFragment_ViewBinding(AllQuotesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or has the wrong type, and the
        // quoted text names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.segment_button = Utils.findRequiredViewAsType(source, R.id.segment_button, "field 'segment_button'", GKDTabLayout.class);
        target.gv_fastEnter = Utils.findRequiredViewAsType(source, R.id.gv_quotes_fast, "field 'gv_fastEnter'", GridView.class);
        target.layout_fast = Utils.findRequiredViewAsType(source, R.id.fl_quotes_fast, "field 'layout_fast'", FrameLayout.class);
        target.llyt_loading = Utils.findRequiredViewAsType(source, R.id.llyt_loading, "field 'llyt_loading'", LoadingLayout.class);
    }

    
    @Override
    public void unbind() {
        AllQuotesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is detached before the fields are cleared, so a repeated unbind hits the
        // exception above.
        this.target = null;

        target.viewPager = null;
        target.segment_button = null;
        target.gv_fastEnter = null;
        target.layout_fast = null;
        target.llyt_loading = null;
    }
}
