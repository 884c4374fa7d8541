/*
 * Connects the three bound fields of ComplexFragment to views found by id in the given root view,
 * and unbind clears them again so the fragment stops holding those views.
 */
package org.veltarel.finance.complex.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ellalix.widget.pulltorefresh.PullToRefreshNestedScrollView;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.widget.OpenAccountGuideView;

public class ComplexFragment_ViewBinding implements Unbinder {
  private ComplexFragment target;

  public ComplexFragment_ViewBinding(ComplexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullToRefreshNestedScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.mOpenAccountGuideView = Utils.findRequiredViewAsType(source, R.id.view_open_account_guide, "field 'mOpenAccountGuideView'", OpenAccountGuideView.class);
  }

  @Override
  public void unbind() {
    ComplexFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.llContainer = null;
    target.mOpenAccountGuideView = null;
  }
}
