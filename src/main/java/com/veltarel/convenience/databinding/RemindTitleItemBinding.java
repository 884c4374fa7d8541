/*
 * Abstract data-binding holder for a quote's header row. It keeps the three text views and the
 * three string variables. inflate creates the concrete binding for R.layout.remind_title_item
 * through the default binding component. The subclass implements the setters, and the getters
 * return the last stored value.
 */
package com.veltarel.convenience.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.R;

/**
 * A quote's header row in the reminder list: its name (title), price (subtitle) and change
 * percent (type).
 */
public abstract class RemindTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvMp;

  /**
   * Written only by the subclass's setter and shown in tvName at the next rebind, not when it is
   * set.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mType;

  @Bindable
  protected String mSubtitle;

  protected RemindTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName, TextView tvPrice, TextView tvMp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvMp = tvMp;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setType(@Nullable String type);

  @Nullable
  public String getType() {
    return mType;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  /**
   * Follows LayoutInflater's rules: when attachToRoot is true the inflated row is added to root,
   * and root may be null when nothing is attached.
   */
  @NonNull
  public static RemindTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RemindTitleItemBinding>inflateInternal(inflater, R.layout.remind_title_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
