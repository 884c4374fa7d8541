/*
 * ButterKnife binding for GoldDateFragment. The constructor fills the pager and tab fields and
 * routes back-button clicks to onClick, and unbind clears them again. Calls must pair: one
 * binding, then one unbind.
 */
package com.veltarel.data.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.ellalix.widget.GKDTabLayout;

public class GoldDateFragment_ViewBinding implements Unbinder {
  private GoldDateFragment target;

  private View backView;

  public GoldDateFragment_ViewBinding(final GoldDateFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing from source.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", GKDTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops clicks that come too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoldDateFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.tabLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
