/*
 * Looks up seven views in a SeasonToolChildFragment's layout by resource id and assigns them to
 * its fields, and unbind later sets the same fields to null. findRequiredViewAsType raises an
 * error naming the field when a view is missing or has another type.
 */
package com.veltarel.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.data.R;
import com.veltarel.data.widget.SeasonToolIndicator;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;

public class SeasonToolChildFragment_ViewBinding implements Unbinder {
  private SeasonToolChildFragment target;

  public SeasonToolChildFragment_ViewBinding(SeasonToolChildFragment target, View source) {
    this.target = target;

    // The string argument only labels the field in the error raised when the view is absent or of
    // the wrong type.
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingLayout.class);
    // llyNetWork is bound from R.id.faillayout, whose id name differs from the field name.
    target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.faillayout, "field 'llyNetWork'", NetworkFailureLayout.class);
    target.ll_percent = Utils.findRequiredViewAsType(source, R.id.ll_percent, "field 'll_percent'", LinearLayout.class);
    target.cl_upPercent = Utils.findRequiredViewAsType(source, R.id.cl_up_percent, "field 'cl_upPercent'", ConstraintLayout.class);
    target.tv_percentDesc = Utils.findRequiredViewAsType(source, R.id.tv_percent_desc, "field 'tv_percentDesc'", TextView.class);
    target.season = Utils.findRequiredViewAsType(source, R.id.season, "field 'season'", SeasonToolIndicator.class);
  }

  @Override
  public void unbind() {
    SeasonToolChildFragment target = this.target;
    // A second unbind throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this binding no longer holds the fragment.
    this.target = null;

    target.cl_content = null;
    target.loadingView = null;
    target.llyNetWork = null;
    target.ll_percent = null;
    target.cl_upPercent = null;
    target.tv_percentDesc = null;
    target.season = null;
  }
}
