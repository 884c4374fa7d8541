/*
 * Holds direct references to the views of one remind indicator row, plus a bindable item slot. The
 * subclass passes each view in through the constructor, which only stores them, and the references
 * never change afterwards because they are final.
 */
package com.veltarel.convenience.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.model.StockRemindItemBeanAdapt;

import org.ellalix.widget.button.round.RoundButton;

public abstract class RemindIndicatorChildItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnCycleName;

  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ImageView icType;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final View space20;

  @NonNull
  public final Switch swCb;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewInvalidLay;

  @NonNull
  public final View viewLine;

  /**
   * The current row model. It is null until the subclass setter stores one.
   */
  @Bindable
  protected StockRemindItemBeanAdapt mItem;

  /**
   * Expects the views in this exact parameter order. The subclass fills them from its mapped
   * binding array, so a change here needs the same change there.
   */
  protected RemindIndicatorChildItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton btnCycleName, ConstraintLayout consContent,
      ImageView icType, LinearLayout llCenter, View space20, Switch swCb, TextView tvDesc,
      TextView tvTime, View viewInvalidLay, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCycleName = btnCycleName;
    this.consContent = consContent;
    this.icType = icType;
    this.llCenter = llCenter;
    this.space20 = space20;
    this.swCb = swCb;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.viewInvalidLay = viewInvalidLay;
    this.viewLine = viewLine;
  }
}
