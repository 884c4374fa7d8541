/*
 * Binds the add quote remind form to a quote and a click handler. Twenty-one view ids map to slots
 * 8 to 28, while slots 1 to 7 have no id entry and are found from layout tags. The private
 * constructor casts the filled array into fields, builds six ItemClickListener instances that each
 * carry a source id, and requests a full bind. executeBindings writes the quote name and, only on
 * a full refresh, attaches the click listeners. Every click comes back through onItemClick, which
 * reads the current handler at that moment and calls the method picked by the source id.
 */
package com.veltarel.convenience.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.BindingVariables;
import com.veltarel.convenience.R;
import com.veltarel.convenience.listener.ItemClickListener;

public class RemindQuoteAddFragmentBindingImpl extends RemindQuoteAddFragmentBinding implements ItemClickListener.Callback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.title_bar, 8);
    sViewsWithIds.put(R.id.scroll_view, 9);
    sViewsWithIds.put(R.id.llyt_group, 10);
    sViewsWithIds.put(R.id.remind_notify_widget, 11);
    sViewsWithIds.put(R.id.remind_select_type, 12);
    sViewsWithIds.put(R.id.remind_buy_label, 13);
    sViewsWithIds.put(R.id.remind_buy, 14);
    sViewsWithIds.put(R.id.remind_sell_label, 15);
    sViewsWithIds.put(R.id.remind_sell, 16);
    sViewsWithIds.put(R.id.icon_select, 17);
    sViewsWithIds.put(R.id.cbox_buy, 18);
    sViewsWithIds.put(R.id.cbox_sell, 19);
    sViewsWithIds.put(R.id.input_up, 20);
    sViewsWithIds.put(R.id.line1, 21);
    sViewsWithIds.put(R.id.input_fall, 22);
    sViewsWithIds.put(R.id.line2, 23);
    sViewsWithIds.put(R.id.input_float, 24);
    sViewsWithIds.put(R.id.line3, 25);
    sViewsWithIds.put(R.id.cbox_expire_24, 26);
    sViewsWithIds.put(R.id.cbox_expire_7d, 27);
    sViewsWithIds.put(R.id.cbox_expire_15d, 28);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mListener6;
  @Nullable
  private final android.view.View.OnClickListener mListener4;
  @Nullable
  private final android.view.View.OnClickListener mListener2;
  @Nullable
  private final android.view.View.OnClickListener mListener5;
  @Nullable
  private final android.view.View.OnClickListener mListener3;
  @Nullable
  private final android.view.View.OnClickListener mListener1;

  public RemindQuoteAddFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 29 slots are the root in slot 0, seven tag-located views in slots 1 to 7, and twenty-one
    // id entries in slots 8 to 28.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private RemindQuoteAddFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (org.ellalix.widget.button.round.RoundButton) bindings[7]
        , (org.veltarel.resource.GkdRadioButton) bindings[18]
        , (org.veltarel.resource.GkdRadioButton) bindings[28]
        , (org.veltarel.resource.GkdRadioButton) bindings[26]
        , (org.veltarel.resource.GkdRadioButton) bindings[27]
        , (org.veltarel.resource.GkdRadioButton) bindings[19]
        , (org.veltarel.resource.IconFontTextView) bindings[17]
        , (com.veltarel.convenience.widget.RemindAddSingleInput) bindings[22]
        , (com.veltarel.convenience.widget.RemindQuoteAddMultipleInput) bindings[24]
        , (com.veltarel.convenience.widget.RemindAddSingleInput) bindings[20]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.FrameLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (com.veltarel.convenience.widget.RemindOpenNotifyWidget) bindings[11]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ScrollView) bindings[9]
        , (org.ellalix.widget.TitleBar) bindings[8]
        );
    // Clears the layout tags left on the views that were located by tag, including the root.
    this.submitButton.setTag(null);
    this.buyRow.setTag(null);
    this.hours360Row.setTag(null);
    this.hours24Row.setTag(null);
    this.hours168Row.setTag(null);
    this.sellRow.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.quoteName.setTag(null);
    setRootTag(root);
    // listeners
    mListener6 = new ItemClickListener(this, 6);
    mListener4 = new ItemClickListener(this, 4);
    mListener2 = new ItemClickListener(this, 2);
    mListener5 = new ItemClickListener(this, 5);
    mListener3 = new ItemClickListener(this, 3);
    mListener1 = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit. 0x1 marks the quote and 0x2 marks the handler.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Casts to the declared type, so a value of another type throws ClassCastException. Unknown
    // ids return false.
    if (BindingVariables.quote == variableId) {
      setQuote((org.veltarel.finance.bean.QuotesBean) variable);
    }
    else if (BindingVariables.listener == variableId) {
      setListener((com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment.ToggleHelper) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setQuote(@Nullable org.veltarel.finance.bean.QuotesBean Quote) {
    this.mQuote = Quote;
    synchronized(this) {
      // Setting the quote marks 0x1, which executeBindings tests with 0x5 to refresh the name
      // text.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.quote);
    super.requestRebind();
  }
  @Override
  public void setListener(@Nullable com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment.ToggleHelper Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Marks 0x2, but no branch in executeBindings tests that bit. Clicks need no rebind because
      // onItemClick reads mListener at click time. For example, after setListener alone the flags
      // are 0x2, both the 0x5 and 0x4 tests fail, and the next click still reaches the new
      // handler.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.listener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Fields are read once, outside the lock. A setter racing this pass sets new flags and
    // triggers another pass.
    org.veltarel.finance.bean.QuotesBean quote = mQuote;
    java.lang.String quoteName = null;
    com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment.ToggleHelper listener = mListener;

    // A null quote leaves the name null, so the text view is cleared rather than keeping the old
    // name.
    if ((dirtyFlags & 0x5L) != 0) {
            if (quote != null) {
                // read quote.name
                quoteName = quote.getName();
            }
    }
    // Listeners are attached only when the full-refresh bit is set, as it is after the constructor
    // calls invalidateAll. setQuote or setListener on their own never reattach them.
    if ((dirtyFlags & 0x4L) != 0) {
        this.submitButton.setOnClickListener(mListener6);
        this.buyRow.setOnClickListener(mListener1);
        this.hours360Row.setOnClickListener(mListener5);
        this.hours24Row.setOnClickListener(mListener3);
        this.hours168Row.setOnClickListener(mListener4);
        this.sellRow.setOnClickListener(mListener2);
    }
    // Uses the same 0x5 test as above: the quote bit or a full refresh rewrites the name.
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quoteName, quoteName);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment.ToggleHelper listener = mListener;
    // listener != null
    boolean listenerJavaLangObjectNull = false;
    // A null handler makes every click a no-op instead of throwing.
    listenerJavaLangObjectNull = (listener) != (null);
    // The ids match the listeners built in the constructor: 1 is the buy row, 2 the sell row, 3, 4
    // and 5 the 24, 168 and 360 hour rows, and 6 the submit button. Any other id does nothing.
    switch(sourceId) {
      case 1: {
        if (listenerJavaLangObjectNull) {
          listener.selectBuy();
        }
        break;
      }
      case 2: {
        if (listenerJavaLangObjectNull) {
          listener.selectSell();
        }
        break;
      }
      case 3: {
        if (listenerJavaLangObjectNull) {
          listener.select24Hours();
        }
        break;
      }
      case 4: {
        if (listenerJavaLangObjectNull) {
          listener.select168Hours();
        }
        break;
      }
      case 5: {
        if (listenerJavaLangObjectNull) {
          listener.select360Hours();
        }
        break;
      }
      case 6: {
        if (listenerJavaLangObjectNull) {
          listener.submit();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
