/*
 * Binds the views of a RateDecisionFragment's layout to its fields and clears them again. The
 * constructor finds each id in the given root view and assigns the typed result to the matching
 * field. unbind drops the stored target and nulls every bound field, so a second call throws.
 */
package org.veltarel.finance.active.data.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.TitleBar;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;

@SuppressWarnings({"WeakerAccess","all"})
public class RateDecisionFragment_ViewBinding implements Unbinder {
  // Kept only so unbind can reach the fragment later.
  private RateDecisionFragment target;

  public RateDecisionFragment_ViewBinding(RateDecisionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class, and the quoted field name is used in that failure message.
    target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.lly_network_failure, "field 'llyNetWork'", LinearLayout.class);
    target.tvNetWork = Utils.findRequiredViewAsType(source, R.id.tv_network_failure, "field 'tvNetWork'", TextView.class);
    target.ivNetWor = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetWor'", ImageView.class);
    target.btnNetWork = Utils.findRequiredViewAsType(source, R.id.btn_network_failure, "field 'btnNetWork'", Button.class);
    target.rvDataNews = Utils.findRequiredViewAsType(source, R.id.rv_data_news, "field 'rvDataNews'", PullToRefreshRecycleView.class);
    target.llYtLoading = Utils.findRequiredViewAsType(source, R.id.llyt_loading, "field 'llYtLoading'", LoadingLayout.class);
    target.vTitleLine = Utils.findRequiredView(source, R.id.v_title_line, "field 'vTitleLine'");
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
  }

  @Override
  public void unbind() {
    RateDecisionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind reaches the exception above.
    this.target = null;

    target.llyNetWork = null;
    target.tvNetWork = null;
    target.ivNetWor = null;
    target.btnNetWork = null;
    target.rvDataNews = null;
    target.llYtLoading = null;
    target.vTitleLine = null;
    target.tbTitle = null;
  }
}
