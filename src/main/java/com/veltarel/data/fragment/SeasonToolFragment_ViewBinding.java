/*
 * Binds the views of a SeasonToolFragment's inflated layout to the fragment's fields and wires up
 * click handling, then undoes both on request. The constructor looks up each id under the given
 * source view and assigns sixteen fields on the fragment. It also attaches a debounced listener to
 * five views, all of which forward to the fragment's single onClick. Views that carry a listener
 * are also kept in this object's own fields so unbind can detach them later. unbind must run once,
 * after the constructor; a second call throws because the target reference has already been
 * cleared.
 */
package com.veltarel.data.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NetworkFailureLayout;
import org.ellalix.widget.TitleBar;
import org.ellalix.widget.pulltorefresh.StateNestedScrollView;

public class SeasonToolFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SeasonToolFragment target;

  /**
   * This and the next four fields hold the views given click listeners, so unbind can reach them
   * to detach those listeners.
   */
  private View clQuoteNameView;

  private View ivShowLandView;

  private View ivShowLand2View;

  /**
   * The title-bar icon and the network-failure button get no fragment field, so this reference and
   * the next are the only ones kept for them.
   */
  private View titleLeftIconView;

  private View networkFailureButtonView;

  public SeasonToolFragment_ViewBinding(final SeasonToolFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class, so a layout change that drops or retypes one of these views fails here at bind time;
    // the quoted string names the field in that error.
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingLayout.class);
    target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.layout_network_fail, "field 'llyNetWork'", NetworkFailureLayout.class);
    target.tv_quoteName = Utils.findRequiredViewAsType(source, R.id.tv_quote_name, "field 'tv_quoteName'", TextView.class);
    target.tv_quoteName2 = Utils.findRequiredViewAsType(source, R.id.tv_quote_name2, "field 'tv_quoteName2'", TextView.class);
    target.tv_refreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tv_refreshTime'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // Found as a plain View first so the same reference can be cast into the fragment field and
    // also kept here for its listener.
    clQuoteNameView = Utils.findRequiredView(source, R.id.cl_quote_name, "field 'cl_quoteName' and method 'onClick'");
    target.cl_quoteName = Utils.castView(clQuoteNameView, R.id.cl_quote_name, "field 'cl_quoteName'", ConstraintLayout.class);
    // The debouncing listener drops a repeated tap that arrives before it resets; every bound
    // click goes to the same onClick, which must tell the views apart by their id.
    clQuoteNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_percent = Utils.findRequiredViewAsType(source, R.id.ll_percent, "field 'll_percent'", LinearLayout.class);
    target.tv_percentDesc = Utils.findRequiredViewAsType(source, R.id.tv_percent_desc, "field 'tv_percentDesc'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    ivShowLandView = Utils.findRequiredView(source, R.id.iv_show_land, "field 'iv_showLand' and method 'onClick'");
    target.iv_showLand = Utils.castView(ivShowLandView, R.id.iv_show_land, "field 'iv_showLand'", ImageView.class);
    ivShowLandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    ivShowLand2View = Utils.findRequiredView(source, R.id.iv_show_land2, "field 'iv_showLand2' and method 'onClick'");
    target.iv_showLand2 = Utils.castView(ivShowLand2View, R.id.iv_show_land2, "field 'iv_showLand2'", ImageView.class);
    ivShowLand2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.v_topLine = Utils.findRequiredView(source, R.id.v_top_line, "field 'v_topLine'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrooll_view, "field 'nestedScrollView'", StateNestedScrollView.class);
    target.tvDeleteMonth = Utils.findRequiredViewAsType(source, R.id.tv_delete_month, "field 'tvDeleteMonth'", TextView.class);
    // Only a listener is bound here; the message names just the method because no field receives
    // this view.
    titleLeftIconView = Utils.findRequiredView(source, R.id.public_tb_tv_icon1_left, "method 'onClick'");
    titleLeftIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    networkFailureButtonView = Utils.findRequiredView(source, R.id.btn_network_failure, "method 'onClick'");
    networkFailureButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SeasonToolFragment target = this.target;
    // Copying target into a local and clearing the field before any other work makes a second
    // unbind fail at this check instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to the view hierarchy, so fragment code that
    // runs after unbind sees null for every one of them.
    target.cl_content = null;
    target.loadingView = null;
    target.llyNetWork = null;
    target.tv_quoteName = null;
    target.tv_quoteName2 = null;
    target.tv_refreshTime = null;
    target.tv_desc = null;
    target.cl_quoteName = null;
    target.ll_percent = null;
    target.tv_percentDesc = null;
    target.titleBar = null;
    target.iv_showLand = null;
    target.iv_showLand2 = null;
    target.v_topLine = null;
    target.nestedScrollView = null;
    target.tvDeleteMonth = null;

    // Each anonymous listener captures the fragment, so listeners are detached before the
    // references are dropped; a view left holding one would keep the fragment reachable.
    clQuoteNameView.setOnClickListener(null);
    clQuoteNameView = null;
    ivShowLandView.setOnClickListener(null);
    ivShowLandView = null;
    ivShowLand2View.setOnClickListener(null);
    ivShowLand2View = null;
    titleLeftIconView.setOnClickListener(null);
    titleLeftIconView = null;
    networkFailureButtonView.setOnClickListener(null);
    networkFailureButtonView = null;
  }
}
