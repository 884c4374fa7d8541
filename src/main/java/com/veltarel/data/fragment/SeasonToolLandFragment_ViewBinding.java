/*
 * ButterKnife binding for SeasonToolLandFragment. The constructor looks up each view in the
 * inflated layout, stores it in the fragment's fields and wires the retry and close buttons to the
 * fragment's onClick. unbind clears all of this and may run only once.
 */
package com.veltarel.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.ellalix.widget.LoadingLayout;

public class SeasonToolLandFragment_ViewBinding implements Unbinder {
  private SeasonToolLandFragment target;

  private View networkFailureView;

  private View closeView;

  /**
   * The required-view lookups throw if a view is missing or, for the typed ones, of another class,
   * naming the field or method in the message.
   */
  public SeasonToolLandFragment_ViewBinding(final SeasonToolLandFragment target, View source) {
    this.target = target;

    View view;
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingLayout.class);
    target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.lly_network_failure, "field 'llyNetWork'", LinearLayout.class);
    target.tv_quoteName = Utils.findRequiredViewAsType(source, R.id.tv_quote_name, "field 'tv_quoteName'", TextView.class);
    target.tv_refreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tv_refreshTime'", TextView.class);
    target.ll_percent = Utils.findRequiredViewAsType(source, R.id.ll_percent, "field 'll_percent'", LinearLayout.class);
    target.cl_upPercent = Utils.findRequiredViewAsType(source, R.id.cl_up_percent, "field 'cl_upPercent'", ConstraintLayout.class);
    target.tv_percentDesc = Utils.findRequiredViewAsType(source, R.id.tv_percent_desc, "field 'tv_percentDesc'", TextView.class);
    // Both buttons use a debouncing listener, which drops rapid repeat taps, and call the same
    // onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_network_failure, "method 'onClick'");
    networkFailureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeasonToolLandFragment target = this.target;
    // A second call throws; otherwise the fragment's view fields and both click listeners are
    // cleared so the binding holds no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_content = null;
    target.loadingView = null;
    target.llyNetWork = null;
    target.tv_quoteName = null;
    target.tv_refreshTime = null;
    target.ll_percent = null;
    target.cl_upPercent = null;
    target.tv_percentDesc = null;

    networkFailureView.setOnClickListener(null);
    networkFailureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
