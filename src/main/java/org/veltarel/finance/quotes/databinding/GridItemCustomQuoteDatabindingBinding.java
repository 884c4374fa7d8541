/*
 * Abstract data-binding class for one row with three quote cells. For each cell it keeps the
 * frame, the content and relative layouts, the price, name, margin and percent text views, and the
 * icon, plus three divider views. The constructor sets every view field once, and they are final,
 * so an instance stays tied to the row it was inflated with. Only mModel changes afterwards. As a
 * @Bindable field, mModel is the value behind the layout's model variable.
 */
package org.veltarel.finance.quotes.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of one grid row of three quote cells and the model bound to it. The concrete
 * binding supplies the views and performs the writes.
 */
public abstract class GridItemCustomQuoteDatabindingBinding extends ViewDataBinding {
    /**
     * Fields are grouped by kind of view, three at a time. A layout change that adds or drops a
     * cell has to change every group and the constructor's parameters together.
     */
    public final android.widget.FrameLayout firstItemFrame;
    public final android.widget.FrameLayout secondItemFrame;
    public final android.widget.FrameLayout thirdItemFrame;
    public final android.widget.LinearLayout firstContentLayout;
    public final android.widget.LinearLayout secondContentLayout;
    public final android.widget.LinearLayout thirdContentLayout;
    public final android.widget.RelativeLayout firstRelativeLayout;
    public final android.widget.RelativeLayout secondRelativeLayout;
    public final android.widget.RelativeLayout thirdRelativeLayout;
    public final android.widget.TextView firstPriceText;
    public final android.widget.TextView secondPriceText;
    public final android.widget.TextView thirdPriceText;
    public final android.widget.ImageView firstIcon;
    public final android.widget.ImageView secondIcon;
    public final android.widget.ImageView thirdIcon;
    public final android.widget.TextView firstNameText;
    public final android.widget.TextView secondNameText;
    public final android.widget.TextView thirdNameText;
    public final android.widget.TextView firstMarginText;
    public final android.widget.TextView secondMarginText;
    public final android.widget.TextView thirdMarginText;
    public final android.widget.TextView firstPercentText;
    public final android.widget.TextView secondPercentText;
    public final android.widget.TextView thirdPercentText;
    /**
     * These are typed as plain View, so the layout may use any view type for the dividers without
     * changing this class.
     */
    public final android.view.View viewLine1;
    public final android.view.View viewLine2;
    public final android.view.View viewLine3;
    /**
     * Backs the layout variable whose id is BR.model (44). It holds null until a model is set.
     */
    @Bindable
    protected org.veltarel.finance.quotes.list.viewmodel.AllQuotesCustomGridItemViewModel mModel;

    /**
     * The ids and the count of observed fields go to ViewDataBinding unchanged. After them come
     * the 27 views, in the same order as the fields, and each one is stored in the field of the
     * same name.
     */
    protected GridItemCustomQuoteDatabindingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout firstItemFrame
        , android.widget.FrameLayout secondItemFrame
        , android.widget.FrameLayout thirdItemFrame
        , android.widget.LinearLayout firstContentLayout
        , android.widget.LinearLayout secondContentLayout
        , android.widget.LinearLayout thirdContentLayout
        , android.widget.RelativeLayout firstRelativeLayout
        , android.widget.RelativeLayout secondRelativeLayout
        , android.widget.RelativeLayout thirdRelativeLayout
        , android.widget.TextView firstPriceText
        , android.widget.TextView secondPriceText
        , android.widget.TextView thirdPriceText
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.ImageView thirdIcon
        , android.widget.TextView firstNameText
        , android.widget.TextView secondNameText
        , android.widget.TextView thirdNameText
        , android.widget.TextView firstMarginText
        , android.widget.TextView secondMarginText
        , android.widget.TextView thirdMarginText
        , android.widget.TextView firstPercentText
        , android.widget.TextView secondPercentText
        , android.widget.TextView thirdPercentText
        , android.view.View viewLine1
        , android.view.View viewLine2
        , android.view.View viewLine3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItemFrame = firstItemFrame;
        this.secondItemFrame = secondItemFrame;
        this.thirdItemFrame = thirdItemFrame;
        this.firstContentLayout = firstContentLayout;
        this.secondContentLayout = secondContentLayout;
        this.thirdContentLayout = thirdContentLayout;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.firstPriceText = firstPriceText;
        this.secondPriceText = secondPriceText;
        this.thirdPriceText = thirdPriceText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstNameText = firstNameText;
        this.secondNameText = secondNameText;
        this.thirdNameText = thirdNameText;
        this.firstMarginText = firstMarginText;
        this.secondMarginText = secondMarginText;
        this.thirdMarginText = thirdMarginText;
        this.firstPercentText = firstPercentText;
        this.secondPercentText = secondPercentText;
        this.thirdPercentText = thirdPercentText;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
    }
}
