/*
 * Holds typed references to twenty-two views of one row layout. They are a ConstraintLayout, a
 * round frame, an image, two linear layouts, seven AutoTextViews for values, four TextViews for
 * their titles, three RoundButtons and three plain Views. The protected constructor passes the
 * binding component, root and local field count to ViewDataBinding, then copies each parameter
 * into the public final field of the same name. The subclass's argument order alone decides which
 * view lands in which field.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of one historical transaction row, the root included.
 */
public abstract class ItemInvestmentHistoricalTransactionBinding extends ViewDataBinding {
    /**
     * rootLayout is an ordinary field filled from its constructor argument like the others; the
     * base class receives its root view separately, as _root.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final org.ellalix.widget.button.round.RoundFrameLayout flBottomBg;
    public final android.widget.ImageView ivIcon;
    public final android.widget.LinearLayout llLeft;
    public final android.widget.LinearLayout llRight;
    public final org.veltarel.finance.view.AutoTextView tvCompanyName;
    /**
     * Each value view pairs with a plain TextView title field; for example, tvEndTime goes with
     * tvEndTimeTitle and tvStartTime with tvStartTimeTitle.
     */
    public final org.veltarel.finance.view.AutoTextView tvEndTime;
    public final android.widget.TextView tvEndTimeTitle;
    public final org.veltarel.finance.view.AutoTextView tvFlatPrice;
    public final android.widget.TextView tvFlatPriceTitle;
    public final org.veltarel.finance.view.AutoTextView tvLoss;
    public final org.veltarel.finance.view.AutoTextView tvMiddle;
    public final org.veltarel.finance.view.AutoTextView tvOpenPrice;
    public final android.widget.TextView tvOpenPriceTitle;
    public final org.veltarel.finance.view.AutoTextView tvStartTime;
    public final android.widget.TextView tvStartTimeTitle;
    public final org.ellalix.widget.button.round.RoundButton tvStatusLeft;
    public final org.ellalix.widget.button.round.RoundButton tvStatusMiddle;
    public final org.ellalix.widget.button.round.RoundButton tvStatusRight;
    public final android.view.View vVertical1;
    public final android.view.View vVertical2;
    public final android.view.View vVertical3;

    /**
     * Several parameters share a type, such as the three RoundButtons or the three plain Views. If
     * the subclass passes those in a different order, the call still compiles and the views are
     * bound to the wrong fields.
     */
    protected ItemInvestmentHistoricalTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , org.ellalix.widget.button.round.RoundFrameLayout flBottomBg
        , android.widget.ImageView ivIcon
        , android.widget.LinearLayout llLeft
        , android.widget.LinearLayout llRight
        , org.veltarel.finance.view.AutoTextView tvCompanyName
        , org.veltarel.finance.view.AutoTextView tvEndTime
        , android.widget.TextView tvEndTimeTitle
        , org.veltarel.finance.view.AutoTextView tvFlatPrice
        , android.widget.TextView tvFlatPriceTitle
        , org.veltarel.finance.view.AutoTextView tvLoss
        , org.veltarel.finance.view.AutoTextView tvMiddle
        , org.veltarel.finance.view.AutoTextView tvOpenPrice
        , android.widget.TextView tvOpenPriceTitle
        , org.veltarel.finance.view.AutoTextView tvStartTime
        , android.widget.TextView tvStartTimeTitle
        , org.ellalix.widget.button.round.RoundButton tvStatusLeft
        , org.ellalix.widget.button.round.RoundButton tvStatusMiddle
        , org.ellalix.widget.button.round.RoundButton tvStatusRight
        , android.view.View vVertical1
        , android.view.View vVertical2
        , android.view.View vVertical3
    ) {
        // Every final field has to be assigned here, so a field that is added without an
        // assignment fails to compile rather than staying null.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.flBottomBg = flBottomBg;
        this.ivIcon = ivIcon;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.tvCompanyName = tvCompanyName;
        this.tvEndTime = tvEndTime;
        this.tvEndTimeTitle = tvEndTimeTitle;
        this.tvFlatPrice = tvFlatPrice;
        this.tvFlatPriceTitle = tvFlatPriceTitle;
        this.tvLoss = tvLoss;
        this.tvMiddle = tvMiddle;
        this.tvOpenPrice = tvOpenPrice;
        this.tvOpenPriceTitle = tvOpenPriceTitle;
        this.tvStartTime = tvStartTime;
        this.tvStartTimeTitle = tvStartTimeTitle;
        this.tvStatusLeft = tvStatusLeft;
        this.tvStatusMiddle = tvStatusMiddle;
        this.tvStatusRight = tvStatusRight;
        this.vVertical1 = vVertical1;
        this.vVertical2 = vVertical2;
        this.vVertical3 = vVertical3;
    }
}
