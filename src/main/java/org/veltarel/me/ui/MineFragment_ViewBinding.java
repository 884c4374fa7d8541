/*
 * Implements ButterKnife's Unbinder for MineFragment. The constructor finds each required view in
 * the inflated layout and stores five of them in the fragment's fields. It also attaches a
 * DebouncingOnClickListener to thirteen views, and each listener forwards to onClickView. A
 * reference to every click target is kept so unbind can take its listener off. unbind works once:
 * it clears the fragment's fields and each listener, and a second call throws.
 */
package org.veltarel.me.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ellalix.widget.TitleBar;
import org.veltarel.me.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it also serves as the flag that unbind checks.
   */
  private MineFragment target;

  /**
   * Each of these view fields exists only so unbind can remove that view's click listener.
   */
  private View tvNameView;

  private View llUnLoginView;

  private View rlRemindView;

  private View rlVipView;

  private View iconRightView;

  private View iconLeftView;

  private View rlAvatarView;

  private View rlDataView;

  private View rlOrderView;

  private View rlEtfView;

  private View rlCourseView;

  private View rlOnlineView;

  private View rlTelView;

  /**
   * findRequiredView throws if an id is absent from source, so a layout missing any of these ids
   * fails when binding rather than on the first tap.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    // tv_name is both a field and a click target, so it is looked up once, cast for the field and
    // reused for the listener; the quoted text names both in any error message.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClickView'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous one's
    // re-enable has run on the main thread, and this holds across all such listeners, so a quick
    // double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_unlogin, "field 'llUnLogin' and method 'onClickView'");
    target.llUnLogin = Utils.castView(view, R.id.ll_unlogin, "field 'llUnLogin'", LinearLayout.class);
    llUnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // Rows used only for taps get no field in the fragment; their view is held only by this
    // binding.
    view = Utils.findRequiredView(source, R.id.rl_remind, "method 'onClickView'");
    rlRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onClickView'");
    rlVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_tb_tv_icon1_right, "method 'onClickView'");
    iconRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_tb_tv_icon1_left, "method 'onClickView'");
    iconLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClickView'");
    rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_data, "method 'onClickView'");
    rlDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "method 'onClickView'");
    rlOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_etf, "method 'onClickView'");
    rlEtfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_course, "method 'onClickView'");
    rlCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_online, "method 'onClickView'");
    rlOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tel, "method 'onClickView'");
    rlTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Must come after the fragment's view is torn down and may run only once.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds the target already cleared and throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the check above.
    this.target = null;

    // After this the fragment no longer holds the old view tree.
    target.titleBar = null;
    target.tvName = null;
    target.tvUid = null;
    target.llUnLogin = null;
    target.ivAvatar = null;

    // Each listener is removed before its view reference is dropped, because that anonymous
    // listener holds the fragment.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    llUnLoginView.setOnClickListener(null);
    llUnLoginView = null;
    rlRemindView.setOnClickListener(null);
    rlRemindView = null;
    rlVipView.setOnClickListener(null);
    rlVipView = null;
    iconRightView.setOnClickListener(null);
    iconRightView = null;
    iconLeftView.setOnClickListener(null);
    iconLeftView = null;
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlDataView.setOnClickListener(null);
    rlDataView = null;
    rlOrderView.setOnClickListener(null);
    rlOrderView = null;
    rlEtfView.setOnClickListener(null);
    rlEtfView = null;
    rlCourseView.setOnClickListener(null);
    rlCourseView = null;
    rlOnlineView.setOnClickListener(null);
    rlOnlineView = null;
    rlTelView.setOnClickListener(null);
    rlTelView = null;
  }
}
