/*
 * Abstract data-binding holder for a status layout. It keeps the two views found in the layout and
 * the two bindable variables. The concrete subclass implements the setters, which mark a variable
 * dirty and schedule a rebind. The getters only return the last value passed to a setter.
 */
package com.veltarel.convenience.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.uistatus.UiStatus;

import org.ellalix.widget.NetworkFailureLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The loading and failure views of a list: uiStatus chooses which shows, errorClick runs on the
 * failure view's retry.
 */
public abstract class RemindStatusLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar statusLoading;

  @NonNull
  public final NetworkFailureLayout statusFailure;

  /**
   * Written only by the subclass's setUiStatus and read when the rebind runs, so a new value shows
   * only after the next executeBindings.
   */
  @Bindable
  protected UiStatus mUiStatus;

  @Bindable
  protected Function0<Unit> mErrorClick;

  /**
   * The subclass resolves both views from the inflated layout before calling this, so both arrive
   * non-null.
   */
  protected RemindStatusLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar statusLoading, NetworkFailureLayout statusFailure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusLoading = statusLoading;
    this.statusFailure = statusFailure;
  }

  public abstract void setUiStatus(@Nullable UiStatus uiStatus);

  @Nullable
  public UiStatus getUiStatus() {
    return mUiStatus;
  }

  public abstract void setErrorClick(@Nullable Function0<Unit> errorClick);

  @Nullable
  public Function0<Unit> getErrorClick() {
    return mErrorClick;
  }
}
