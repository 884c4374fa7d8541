/*
 * Abstract binding of the add-reminder screen. It holds one final reference per view and two
 * bindable variables, the quote and the toggle listener. The generated subclass looks the views
 * up, casts them and passes them to the constructor. The subclass also implements setQuote and
 * setListener, which write mQuote and mListener. Only the listener has a getter here; the quote is
 * reachable only through the subclass.
 */
package com.veltarel.convenience.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of remind_quote_add_fragment and its quote and listener variables. The buy and sell
 * radio buttons are cbox_buy and cbox_sell, the validity buttons cbox_expire_24/7d/15d, and the
 * buy and sell prices show in remind_buy and remind_sell.
 */
public abstract class RemindQuoteAddFragmentBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor, so a binding keeps the views it
     * was built with for its whole life.
     */
    public final org.ellalix.widget.button.round.RoundButton submitButton;
    public final org.veltarel.resource.GkdRadioButton buyButton;
    public final org.veltarel.resource.GkdRadioButton fifteenDaysButton;
    public final org.veltarel.resource.GkdRadioButton oneDayButton;
    public final org.veltarel.resource.GkdRadioButton sevenDaysButton;
    public final org.veltarel.resource.GkdRadioButton sellButton;
    public final org.veltarel.resource.IconFontTextView quoteSelectArrow;
    /**
     * fallInput and upInput share the single-value input type, while floatInput uses the
     * multiple-value one.
     */
    public final com.veltarel.convenience.widget.RemindAddSingleInput fallInput;
    public final com.veltarel.convenience.widget.RemindQuoteAddMultipleInput floatInput;
    public final com.veltarel.convenience.widget.RemindAddSingleInput upInput;
    public final android.widget.FrameLayout upFrame;
    public final android.widget.FrameLayout fallFrame;
    public final android.widget.FrameLayout floatFrame;
    public final android.widget.LinearLayout buyRow;
    /**
     * 360, 24 and 168 hours are 15, 1 and 7 days, so these row names pair with the
     * fifteenDaysButton, oneDayButton and sevenDaysButton fields.
     */
    public final android.widget.LinearLayout hours360Row;
    public final android.widget.LinearLayout hours24Row;
    public final android.widget.LinearLayout hours168Row;
    public final android.widget.LinearLayout llytGroup;
    public final android.widget.LinearLayout sellRow;
    public final android.widget.TextView buyPriceText;
    public final android.widget.TextView remindBuyLabel;
    public final com.veltarel.convenience.widget.RemindOpenNotifyWidget openNotifyWidget;
    public final android.widget.RelativeLayout quoteSelect;
    public final android.widget.TextView sellPriceText;
    public final android.widget.TextView remindSellLabel;
    public final android.widget.TextView quoteName;
    public final android.widget.ScrollView scrollView;
    public final org.ellalix.widget.TitleBar titleBar;
    @Bindable
    protected org.veltarel.finance.bean.QuotesBean mQuote;
    /**
     * Null until setListener runs; getListener returns whatever was last stored here.
     */
    @Bindable
    protected com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment.ToggleHelper mListener;

    /**
     * The subclass supplies every view already cast, in the declared order. A view passed in the
     * wrong position would be stored under the wrong field name, or its cast would fail in the
     * subclass. _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected RemindQuoteAddFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.ellalix.widget.button.round.RoundButton submitButton
        , org.veltarel.resource.GkdRadioButton buyButton
        , org.veltarel.resource.GkdRadioButton fifteenDaysButton
        , org.veltarel.resource.GkdRadioButton oneDayButton
        , org.veltarel.resource.GkdRadioButton sevenDaysButton
        , org.veltarel.resource.GkdRadioButton sellButton
        , org.veltarel.resource.IconFontTextView quoteSelectArrow
        , com.veltarel.convenience.widget.RemindAddSingleInput fallInput
        , com.veltarel.convenience.widget.RemindQuoteAddMultipleInput floatInput
        , com.veltarel.convenience.widget.RemindAddSingleInput upInput
        , android.widget.FrameLayout upFrame
        , android.widget.FrameLayout fallFrame
        , android.widget.FrameLayout floatFrame
        , android.widget.LinearLayout buyRow
        , android.widget.LinearLayout hours360Row
        , android.widget.LinearLayout hours24Row
        , android.widget.LinearLayout hours168Row
        , android.widget.LinearLayout llytGroup
        , android.widget.LinearLayout sellRow
        , android.widget.TextView buyPriceText
        , android.widget.TextView remindBuyLabel
        , com.veltarel.convenience.widget.RemindOpenNotifyWidget openNotifyWidget
        , android.widget.RelativeLayout quoteSelect
        , android.widget.TextView sellPriceText
        , android.widget.TextView remindSellLabel
        , android.widget.TextView quoteName
        , android.widget.ScrollView scrollView
        , org.ellalix.widget.TitleBar titleBar
    ) {
        // ViewDataBinding receives the binding component, the root view and the local field count
        // before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.buyButton = buyButton;
        this.fifteenDaysButton = fifteenDaysButton;
        this.oneDayButton = oneDayButton;
        this.sevenDaysButton = sevenDaysButton;
        this.sellButton = sellButton;
        this.quoteSelectArrow = quoteSelectArrow;
        this.fallInput = fallInput;
        this.floatInput = floatInput;
        this.upInput = upInput;
        this.upFrame = upFrame;
        this.fallFrame = fallFrame;
        this.floatFrame = floatFrame;
        this.buyRow = buyRow;
        this.hours360Row = hours360Row;
        this.hours24Row = hours24Row;
        this.hours168Row = hours168Row;
        this.llytGroup = llytGroup;
        this.sellRow = sellRow;
        this.buyPriceText = buyPriceText;
        this.remindBuyLabel = remindBuyLabel;
        this.openNotifyWidget = openNotifyWidget;
        this.quoteSelect = quoteSelect;
        this.sellPriceText = sellPriceText;
        this.remindSellLabel = remindSellLabel;
        this.quoteName = quoteName;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
    }

    /**
     * Abstract: how the quote is stored and when views rebind is up to the generated subclass.
     */
    public abstract void setQuote(@Nullable org.veltarel.finance.bean.QuotesBean quote);

    /**
     * Abstract like setQuote; the subclass is expected to store the value in mListener, since
     * getListener reads that field.
     */
    public abstract void setListener(@Nullable com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment.ToggleHelper listener);

    /**
     * Returns null if no listener has been set yet.
     */
    @Nullable
    public com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment.ToggleHelper getListener() {
        return mListener;
    }
}
