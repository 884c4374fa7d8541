/*
 * Wires the views of TradeVolMainFragment's layout into its fields and clears them again. The
 * constructor looks up the tab layout, view pager, loading layout and failure layout by id in the
 * given root view, each checked for presence and type, and unbind nulls the same four fields.
 */
package org.veltarel.finance.quotes.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;
import org.veltarel.finance.quotes.R;

public class TradeVolMainFragment_ViewBinding implements Unbinder {
  private TradeVolMainFragment target;

  public TradeVolMainFragment_ViewBinding(TradeVolMainFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", GKDTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.failureLayout = Utils.findRequiredViewAsType(source, R.id.failure_layout, "field 'failureLayout'", NetworkFailureLayout.class);
  }

  @Override
  public void unbind() {
    TradeVolMainFragment target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.loading = null;
    target.failureLayout = null;
  }
}
