/*
 * Abstract base of the reminder home page binding. The generated subclass hands its six views to
 * the constructor already cast, and each is stored in a final, non-null field. No bindable
 * variables exist, so the page is driven only through these view references.
 */
package com.veltarel.convenience.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.veltarel.convenience.widget.RemindOpenNotifyWidget;

import org.ellalix.widget.TitleBar;

/**
 * The reminder home page: title bar, notification banner, the list container, the unused tab
 * strip and pager, and the add button.
 */
public abstract class RemindQuoteHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RemindOpenNotifyWidget remindNotifyWidget;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout addRemindButton;

  /**
   * The parameter order must match the subclass's casts of bindings[1] to bindings[6]; a swap
   * would fail at its casts.
   */
  protected RemindQuoteHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, RemindOpenNotifyWidget remindNotifyWidget, LinearLayout tabContainer,
      ViewPager viewPager, FrameLayout fragmentContainer, FrameLayout addRemindButton) {
    // _localFieldCount goes to ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.remindNotifyWidget = remindNotifyWidget;
    this.tabContainer = tabContainer;
    this.viewPager = viewPager;
    this.fragmentContainer = fragmentContainer;
    this.addRemindButton = addRemindButton;
  }
}
