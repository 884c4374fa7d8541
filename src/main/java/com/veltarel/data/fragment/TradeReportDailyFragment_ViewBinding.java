/*
 * Connects TradeReportDailyFragment's view fields to the views in its inflated layout and clears
 * them later. The constructor looks up each field by its resource id with ButterKnife's
 * findRequiredViewAsType, which fails at bind time if a view is missing or has another type.
 * unbind sets target and the same fields back to null. The field list here must match the
 * fragment's @BindView fields.
 */
package com.veltarel.data.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnobex.corechart.charts.GCommonChart;
import com.veltarel.data.R;
import com.veltarel.data.entry.widget.CircleSetIndicatorView;
import com.veltarel.data.widget.SmartTableView;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NestedNetworkFailureLayout;

public class TradeReportDailyFragment_ViewBinding implements Unbinder {
  private TradeReportDailyFragment target;

  public TradeReportDailyFragment_ViewBinding(TradeReportDailyFragment target, View source) {
    // Kept so that unbind can clear the same fragment's fields.
    this.target = target;

    // The quoted field names appear only in the error text when a lookup fails.
    target.smartTableView = Utils.findRequiredViewAsType(source, R.id.rv_future_data, "field 'smartTableView'", SmartTableView.class);
    target.gCommonChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'gCommonChart'", GCommonChart.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time_content = Utils.findRequiredViewAsType(source, R.id.tv_time_content, "field 'tv_time_content'", TextView.class);
    target.tv_buy_value = Utils.findRequiredViewAsType(source, R.id.tv_buy_value, "field 'tv_buy_value'", TextView.class);
    target.tv_rate_value = Utils.findRequiredViewAsType(source, R.id.tv_rate_value, "field 'tv_rate_value'", TextView.class);
    target.error_status = Utils.findRequiredViewAsType(source, R.id.error_status, "field 'error_status'", NestedNetworkFailureLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.nested_scrooll_view = Utils.findRequiredViewAsType(source, R.id.nested_scrooll_view, "field 'nested_scrooll_view'", NestedScrollView.class);
    target.buy_circle_bg = Utils.findRequiredViewAsType(source, R.id.buy_circle_bg, "field 'buy_circle_bg'", CircleSetIndicatorView.class);
  }

  @Override
  public void unbind() {
    TradeReportDailyFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's loading field is null, so its onResume check skips loading data.
    target.smartTableView = null;
    target.gCommonChart = null;
    target.tv_type = null;
    target.tv_time_content = null;
    target.tv_buy_value = null;
    target.tv_rate_value = null;
    target.error_status = null;
    target.loading = null;
    target.nested_scrooll_view = null;
    target.buy_circle_bg = null;
  }
}
