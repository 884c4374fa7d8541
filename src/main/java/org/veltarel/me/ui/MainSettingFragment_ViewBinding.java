/*
 * Butter Knife binding for MainSettingFragment: the constructor finds five required views in the
 * source view and gives each a debouncing click listener that forwards to target.onClick, and
 * unbind removes those listeners and drops every reference. Butter Knife's findRequiredView throws
 * if an id is missing from the layout.
 */
package org.veltarel.me.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.veltarel.me.R;

public class MainSettingFragment_ViewBinding implements Unbinder {
  private MainSettingFragment target;

  private View mianzeView;

  private View userRiskView;

  private View privaceView;

  private View feedbackView;

  private View backView;

  public MainSettingFragment_ViewBinding(final MainSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fm_mianze, "method 'onClick'");
    mianzeView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until its
    // posted reset runs on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_user_risk, "method 'onClick'");
    userRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_privace, "method 'onClick'");
    privaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_tb_tv_icon1_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks bindings already cleared, so a second unbind throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mianzeView.setOnClickListener(null);
    mianzeView = null;
    userRiskView.setOnClickListener(null);
    userRiskView = null;
    privaceView.setOnClickListener(null);
    privaceView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
