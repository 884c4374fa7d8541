/*
 * Connects TradeVolPercentFragment's fields to the views in its layout and clears them again. The
 * constructor looks up each view by id in the source root, failing if a view is absent or has the
 * wrong type, and sets a click listener on the retry button that calls the fragment's onClick.
 * unbind may run only once: it clears the fields, then detaches that listener through the view
 * reference kept in btnNetworkFailureView.
 */
package org.veltarel.finance.quotes.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ellalix.widget.LoadingLayout;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.widget.NoScrollRecycleView;

public class TradeVolPercentFragment_ViewBinding implements Unbinder {
  private TradeVolPercentFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's field has been
   * cleared.
   */
  private View btnNetworkFailureView;

  public TradeVolPercentFragment_ViewBinding(final TradeVolPercentFragment target, View source) {
    this.target = target;

    target.nestParent = Utils.findRequiredViewAsType(source, R.id.nest_parent, "field 'nestParent'", NestedScrollView.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", NoScrollRecycleView.class);
    target.ttv_network_failure = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ttv_network_failure'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom_vol, "field 'rlBottom'", RelativeLayout.class);
    View view;
    // Found as a plain View first because the same view serves both the field and the onClick
    // binding; the description names both in any lookup error.
    view = Utils.findRequiredView(source, R.id.btn_network_failure, "field 'btn_network_failure' and method 'onClick'");
    target.btn_network_failure = Utils.castView(view, R.id.btn_network_failure, "field 'btn_network_failure'", Button.class);
    btnNetworkFailureView = view;
    // Debounced, so rapid repeated taps do not each start a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_network_failure = Utils.findRequiredViewAsType(source, R.id.tv_network_failure, "field 'tv_network_failure'", TextView.class);
    target.lly_network_failure = Utils.findRequiredViewAsType(source, R.id.lly_network_failure, "field 'lly_network_failure'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingLayout.class);
    target.tvVolTitle = Utils.findRequiredViewAsType(source, R.id.tv_vol_title, "field 'tvVolTitle'", TextView.class);
    // Bound as a plain View, matching the field's declared type.
    target.viewGap = Utils.findRequiredView(source, R.id.view_gap, "field 'viewGap'");
  }

  @Override
  public void unbind() {
    TradeVolPercentFragment target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestParent = null;
    target.lv_content = null;
    target.ttv_network_failure = null;
    target.rlBottom = null;
    target.btn_network_failure = null;
    target.tv_network_failure = null;
    target.lly_network_failure = null;
    target.loadingView = null;
    target.tvVolTitle = null;
    target.viewGap = null;

    btnNetworkFailureView.setOnClickListener(null);
    btnNetworkFailureView = null;
  }
}
