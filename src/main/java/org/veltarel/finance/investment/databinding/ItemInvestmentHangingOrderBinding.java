/*
 * Holds typed references to the thirty views of one row layout: containers, icon-font views,
 * images, round buttons, price and title text views, and plain views. The protected constructor
 * hands the binding component, root and local field count to ViewDataBinding, then copies every
 * parameter into the public final field of the same name. Many parameters share a type, such as
 * the eight plain TextViews, the three RoundButtons and the five plain Views. For those, the
 * subclass's argument order is the only thing that ties each view to its field.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of one hanging order row.
 */
public abstract class ItemInvestmentHangingOrderBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout clShare;
    public final android.widget.FrameLayout flBg;
    public final org.ellalix.widget.button.round.RoundFrameLayout flBottomBg;
    public final android.widget.FrameLayout flClick;
    public final org.veltarel.resource.IconFontTextView iftvHide;
    public final org.veltarel.resource.IconFontTextView iftvShare;
    public final android.widget.ImageView ivIcon;
    public final android.widget.ImageView ivMantle;
    public final android.widget.LinearLayout llAddContainer;
    public final android.widget.LinearLayout llLeft;
    public final org.ellalix.widget.button.round.RoundLinearLayout llLock;
    public final android.widget.LinearLayout llRight;
    public final org.veltarel.finance.view.AutoTextView tvCompanyName;
    public final org.veltarel.finance.view.AutoTextView tvMiddle;
    /**
     * The open, stop and target prices each use two separate TextView fields, one for the value
     * and one for its title, and each is set on its own.
     */
    public final android.widget.TextView tvOpenPrice;
    public final android.widget.TextView tvOpenPriceTitle;
    public final android.widget.TextView tvOrderTime;
    public final android.widget.TextView tvShare;
    public final org.ellalix.widget.button.round.RoundButton tvStatusLeft;
    public final org.ellalix.widget.button.round.RoundButton tvStatusMiddle;
    public final org.ellalix.widget.button.round.RoundButton tvStatusRight;
    public final android.widget.TextView tvStopPrice;
    public final android.widget.TextView tvStopPriceTitle;
    public final android.widget.TextView tvTargetPrice;
    public final android.widget.TextView tvTargetPriceTitle;
    /**
     * vBottom, vTop, vVertical1 and vVertical2 are plain Views with no content of their own, so
     * only layout attributes such as size and background affect them.
     */
    public final android.view.View vBottom;
    public final android.view.View vClick;
    public final android.view.View vTop;
    public final android.view.View vVertical1;
    public final android.view.View vVertical2;

    /**
     * Arguments are matched to fields only by position and type. If the subclass swaps tvStopPrice
     * and tvTargetPrice, for example, the call compiles and each price shows in the other's place.
     */
    protected ItemInvestmentHangingOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clShare
        , android.widget.FrameLayout flBg
        , org.ellalix.widget.button.round.RoundFrameLayout flBottomBg
        , android.widget.FrameLayout flClick
        , org.veltarel.resource.IconFontTextView iftvHide
        , org.veltarel.resource.IconFontTextView iftvShare
        , android.widget.ImageView ivIcon
        , android.widget.ImageView ivMantle
        , android.widget.LinearLayout llAddContainer
        , android.widget.LinearLayout llLeft
        , org.ellalix.widget.button.round.RoundLinearLayout llLock
        , android.widget.LinearLayout llRight
        , org.veltarel.finance.view.AutoTextView tvCompanyName
        , org.veltarel.finance.view.AutoTextView tvMiddle
        , android.widget.TextView tvOpenPrice
        , android.widget.TextView tvOpenPriceTitle
        , android.widget.TextView tvOrderTime
        , android.widget.TextView tvShare
        , org.ellalix.widget.button.round.RoundButton tvStatusLeft
        , org.ellalix.widget.button.round.RoundButton tvStatusMiddle
        , org.ellalix.widget.button.round.RoundButton tvStatusRight
        , android.widget.TextView tvStopPrice
        , android.widget.TextView tvStopPriceTitle
        , android.widget.TextView tvTargetPrice
        , android.widget.TextView tvTargetPriceTitle
        , android.view.View vBottom
        , android.view.View vClick
        , android.view.View vTop
        , android.view.View vVertical1
        , android.view.View vVertical2
    ) {
        // Every final field must be assigned in this constructor, so the compiler rejects a new
        // field that is added without a matching assignment here.
        super(_bindingComponent, _root, _localFieldCount);
        this.clShare = clShare;
        this.flBg = flBg;
        this.flBottomBg = flBottomBg;
        this.flClick = flClick;
        this.iftvHide = iftvHide;
        this.iftvShare = iftvShare;
        this.ivIcon = ivIcon;
        this.ivMantle = ivMantle;
        this.llAddContainer = llAddContainer;
        this.llLeft = llLeft;
        this.llLock = llLock;
        this.llRight = llRight;
        this.tvCompanyName = tvCompanyName;
        this.tvMiddle = tvMiddle;
        this.tvOpenPrice = tvOpenPrice;
        this.tvOpenPriceTitle = tvOpenPriceTitle;
        this.tvOrderTime = tvOrderTime;
        this.tvShare = tvShare;
        this.tvStatusLeft = tvStatusLeft;
        this.tvStatusMiddle = tvStatusMiddle;
        this.tvStatusRight = tvStatusRight;
        this.tvStopPrice = tvStopPrice;
        this.tvStopPriceTitle = tvStopPriceTitle;
        this.tvTargetPrice = tvTargetPrice;
        this.tvTargetPriceTitle = tvTargetPriceTitle;
        this.vBottom = vBottom;
        this.vClick = vClick;
        this.vTop = vTop;
        this.vVertical1 = vVertical1;
        this.vVertical2 = vVertical2;
    }
}
