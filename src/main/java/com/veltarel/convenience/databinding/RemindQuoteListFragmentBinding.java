/*
 * Abstract binding of the reminder list page. It holds the refresh layout, the list and the
 * included status layout's own binding. It also declares two bindable variables, the UI status and
 * an error-click callback, that the generated subclass passes on to the status layout.
 */
package com.veltarel.convenience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veltarel.convenience.uistatus.UiStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The reminder list: a pull-to-refresh list, and the included status layout that viewModel and
 * errorClick are handed on to.
 */
public abstract class RemindQuoteListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A binding rather than a view: the included layout is bound separately, and this binding
   * forwards values into it.
   */
  @NonNull
  public final RemindStatusLayoutBinding statusLayout;

  /**
   * Null until setViewModel runs.
   */
  @Bindable
  protected UiStatus mViewModel;

  /**
   * Kotlin no-argument callback returning Unit; null until setErrorClick runs.
   */
  @Bindable
  protected Function0<Unit> mErrorClick;

  protected RemindQuoteListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout smartRefresh, RecyclerView recyclerView, RemindStatusLayoutBinding statusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefresh = smartRefresh;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
  }

  /**
   * Abstract: the subclass stores the value and marks it dirty.
   */
  public abstract void setViewModel(@Nullable UiStatus viewModel);

  @Nullable
  public UiStatus getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract like setViewModel; getErrorClick returns the value last stored.
   */
  public abstract void setErrorClick(@Nullable Function0<Unit> errorClick);

  @Nullable
  public Function0<Unit> getErrorClick() {
    return mErrorClick;
  }
}
