/*
 * Binds DataGetNewsListFragment's views. The constructor finds each required view by id and stores
 * it on the fragment. It gives the retry button and the title back icon debouncing click listeners
 * that both forward to the fragment's click method. Those two views are kept so unbind can detach
 * their listeners; unbind then clears every field, and a second call throws.
 */
package org.veltarel.finance.active.data.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltarel.data.R;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.TabScrollButton;
import org.ellalix.widget.TitleBar;

public class DataGetNewsListFragment_ViewBinding implements Unbinder {
  private DataGetNewsListFragment target;

  /**
   * Kept only so unbind can remove the retry button's listener.
   */
  private View networkRetryView;

  /**
   * The back icon has no fragment field; this reference exists only so unbind can detach its
   * listener.
   */
  private View titleBackView;

  public DataGetNewsListFragment_ViewBinding(final DataGetNewsListFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.segment_button = Utils.findRequiredViewAsType(source, R.id.segment_button, "field 'segment_button'", TabScrollButton.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.cl_content = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.llyt_loading = Utils.findRequiredViewAsType(source, R.id.llyt_loading, "field 'llyt_loading'", LoadingLayout.class);
    target.llyNetWork = Utils.findRequiredViewAsType(source, R.id.lly_network_failure, "field 'llyNetWork'", LinearLayout.class);
    target.tvNetWork = Utils.findRequiredViewAsType(source, R.id.tv_network_failure, "field 'tvNetWork'", TextView.class);
    target.ivNetWor = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetWor'", ImageView.class);
    // The view is looked up once as a plain View and then cast to Button. That same object fills
    // btnNetWork and receives the listener, which is why the error text names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.btn_network_failure, "field 'btnNetWork' and method 'click'");
    target.btnNetWork = Utils.castView(view, R.id.btn_network_failure, "field 'btnNetWork'", Button.class);
    networkRetryView = view;
    // Debouncing ignores further clicks until the current one is handled, so a quick double tap
    // does not trigger a second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // click tells the retry button from the back icon by the view id.
        target.click(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.public_tb_tv_title, "field 'tv_title'", TextView.class);
    // Only a click method is bound here, with no field, which is why the message names just the
    // method.
    view = Utils.findRequiredView(source, R.id.public_tb_tv_icon1_left, "method 'click'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DataGetNewsListFragment target = this.target;
    // Clearing target first makes any second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.segment_button = null;
    target.pager = null;
    target.cl_content = null;
    target.llyt_loading = null;
    target.llyNetWork = null;
    target.tvNetWork = null;
    target.ivNetWor = null;
    target.btnNetWork = null;
    target.tv_title = null;

    // Each listener captures the fragment, so listeners are removed before the references are
    // dropped, and the views stop pointing at the old fragment.
    networkRetryView.setOnClickListener(null);
    networkRetryView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
