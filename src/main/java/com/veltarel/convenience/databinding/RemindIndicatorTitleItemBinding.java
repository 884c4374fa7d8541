/*
 * Holds the views of a remind indicator title row and three bindable strings, title, status and
 * value, that the subclass writes into the text views. The constructor only stores the views it is
 * given, and the strings stay null until set.
 */
package com.veltarel.convenience.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.ellalix.widget.button.round.RoundFrameLayout;

public abstract class RemindIndicatorTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundFrameLayout fmInvalid;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewInvalidLay;

  @Bindable
  protected String mTitle;

  /**
   * Drives the status text and the text colour of both tvStatus and tvValue.
   */
  @Bindable
  protected String mStatus;

  @Bindable
  protected String mValue;

  protected RemindIndicatorTitleItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundFrameLayout fmInvalid, View line, TextView tvStatus,
      TextView tvTitle, TextView tvValue, View viewInvalidLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmInvalid = fmInvalid;
    this.line = line;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewInvalidLay = viewInvalidLay;
  }
}
