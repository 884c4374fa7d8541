/*
 * ButterKnife binding for ModifyFragment. The constructor fills ivAvatar, rlName and rlPone, and
 * wires seven views to onClickView through debouncing listeners. It keeps each of those views so
 * unbind can take its listener off. unbind may run once: it nulls the fragment's three fields and
 * each listener, and a second call throws IllegalStateException.
 */
package org.veltarel.me.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.veltarel.me.R;
import org.veltarel.resource.GKDFormLayout;

public class ModifyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ModifyFragment target;

  /**
   * Click targets kept only so unbind can detach their listeners.
   */
  private View rlNameView;

  private View rlPhoneView;

  private View iconLeftView;

  private View rlResetAccountView;

  private View rlPwdView;

  private View rlAvatarView;

  private View btnLoginOutView;

  /**
   * A required id that is missing from source makes findRequiredView throw during binding.
   */
  public ModifyFragment_ViewBinding(final ModifyFragment target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClickView'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", GKDFormLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The message uses the field's name rlPone, while the kept view is called rlPhoneView.
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPone' and method 'onClickView'");
    target.rlPone = Utils.castView(view, R.id.rl_phone, "field 'rlPone'", GKDFormLayout.class);
    rlPhoneView = view;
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
    // The reset-account row is used only for taps, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.rl_reset_account, "method 'onClickView'");
    rlResetAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pwd, "method 'onClickView'");
    rlPwdView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onClickView'");
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyFragment target = this.target;
    // Guards against a second unbind after the views were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.rlName = null;
    target.rlPone = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener.
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    iconLeftView.setOnClickListener(null);
    iconLeftView = null;
    rlResetAccountView.setOnClickListener(null);
    rlResetAccountView = null;
    rlPwdView.setOnClickListener(null);
    rlPwdView = null;
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
  }
}
