/*
 * Declares the data binding for the out-link item layout, exposing its icon, title and root
 * LinearLayout as non-null views that the constructor sets once. OutLinkItemBindingImpl supplies
 * the concrete views.
 */
package org.veltarel.me.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OutLinkItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the implementation
   * passes 0.
   */
  protected OutLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LinearLayout rootLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }
}
