/*
 * Butter Knife binder that fills RateDecisionURLFragment's error view, progress bar and web view
 * by id. unbind clears them again and throws on a second call.
 */
package com.veltarel.data.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.veltarel.finance.common.BaseWebView;

public class RateDecisionURLFragment_ViewBinding implements Unbinder {
  private RateDecisionURLFragment target;

  public RateDecisionURLFragment_ViewBinding(RateDecisionURLFragment target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no type check, unlike the two typed lookups
    // below. Each of the three throws if its id is absent.
    target.errorView = Utils.findRequiredView(source, R.id.ll_web_error, "field 'errorView'");
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.web_view_progress, "field 'myProgressBar'", ProgressBar.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web'", BaseWebView.class);
  }

  @Override
  public void unbind() {
    RateDecisionURLFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.myProgressBar = null;
    target.web = null;
  }
}
