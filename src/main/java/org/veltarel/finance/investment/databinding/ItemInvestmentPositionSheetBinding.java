/*
 * Declares the public, final view references for the position-sheet list item, which callers use
 * to set text, visibility and listeners directly. A generated subclass finds the views in the
 * inflated layout and passes them in through the single constructor. The constructor assigns every
 * field once, so the references never change for the life of the binding.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.ellalix.widget.button.round.RoundButton;
import org.ellalix.widget.button.round.RoundFrameLayout;
import org.ellalix.widget.button.round.RoundLinearLayout;
import org.veltarel.finance.view.AutoTextView;
import org.veltarel.resource.IconFontTextView;

public abstract class ItemInvestmentPositionSheetBinding extends ViewDataBinding {
    /**
     * Each field is assigned only in the constructor, from the argument of the same name.
     */
    public final ConstraintLayout clShare;
    public final FrameLayout flBg;
    public final RoundFrameLayout flBottomBg;
    public final FrameLayout flClick;
    public final IconFontTextView iftvHide;
    public final IconFontTextView iftvShare;
    public final ImageView ivIcon;
    public final ImageView ivMantle;
    public final LinearLayout llAddContainer;
    public final LinearLayout llLeft;
    public final RoundLinearLayout llLock;
    public final LinearLayout llRight;
    public final AutoTextView tvCompanyName;
    public final TextView tvFloatPrice;
    public final TextView tvFloatTitle;
    public final AutoTextView tvMiddle;
    public final TextView tvOpenPrice;
    public final TextView tvOpenPriceTitle;
    public final TextView tvShare;
    public final RoundButton tvStatusLeft;
    public final RoundButton tvStatusMiddle;
    public final RoundButton tvStatusRight;
    public final TextView tvStopPrice;
    public final TextView tvStopPriceTitle;
    public final TextView tvTargetPrice;
    public final TextView tvTargetPriceTitle;
    public final View vBottom;
    public final View vClick;
    public final View vTop;
    public final View vVertical1;
    public final View vVertical2;

    /**
     * The parameter order is a contract with the subclass, which passes views as slots cast by
     * position; reordering parameters here without updating that call would send views to the
     * wrong fields or fail a cast.
     */
    protected ItemInvestmentPositionSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ConstraintLayout clShare, FrameLayout flBg,
                                                 RoundFrameLayout flBottomBg, FrameLayout flClick,
                                                 IconFontTextView iftvHide, IconFontTextView iftvShare,
                                                 ImageView ivIcon, ImageView ivMantle, LinearLayout llAddContainer,
                                                 LinearLayout llLeft, RoundLinearLayout llLock, LinearLayout llRight,
                                                 AutoTextView tvCompanyName, TextView tvFloatPrice,
                                                 TextView tvFloatTitle, AutoTextView tvMiddle, TextView tvOpenPrice,
                                                 TextView tvOpenPriceTitle, TextView tvShare, RoundButton tvStatusLeft,
                                                 RoundButton tvStatusMiddle, RoundButton tvStatusRight,
                                                 TextView tvStopPrice, TextView tvStopPriceTitle,
                                                 TextView tvTargetPrice, TextView tvTargetPriceTitle,
                                                 View vBottom, View vClick, View vTop, View vVertical1,
                                                 View vVertical2) {
        // The superclass records the root and the count of observable local fields, which is zero
        // for the subclass shown.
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
        this.tvFloatPrice = tvFloatPrice;
        this.tvFloatTitle = tvFloatTitle;
        this.tvMiddle = tvMiddle;
        this.tvOpenPrice = tvOpenPrice;
        this.tvOpenPriceTitle = tvOpenPriceTitle;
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
