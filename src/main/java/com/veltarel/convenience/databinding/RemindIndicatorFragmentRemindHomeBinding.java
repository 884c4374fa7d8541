/*
 * Holds the views of the remind home screen: an add button, a tab layout, a pager, a notification
 * widget and a title bar. It declares no bindable variables, so it is only a typed holder whose
 * constructor stores the views passed by its subclass.
 */
package com.veltarel.convenience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.veltarel.convenience.widget.RemindOpenNotifyWidget;

import org.ellalix.widget.GKDTabLayout;
import org.ellalix.widget.TitleBar;

public abstract class RemindIndicatorFragmentRemindHomeBinding extends ViewDataBinding {
  @NonNull
  public final View btnAddRemind;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RemindOpenNotifyWidget remindNotifyWidget;

  @NonNull
  public final GKDTabLayout segmentButton;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Argument order must match what the subclass passes from its binding array.
   */
  protected RemindIndicatorFragmentRemindHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View btnAddRemind, ViewPager pager,
      RemindOpenNotifyWidget remindNotifyWidget, GKDTabLayout segmentButton,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddRemind = btnAddRemind;
    this.pager = pager;
    this.remindNotifyWidget = remindNotifyWidget;
    this.segmentButton = segmentButton;
    this.titleBar = titleBar;
  }
}
