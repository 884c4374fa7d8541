/*
 * Holds typed references to eight views of one list row: three layout containers, a round button,
 * an image and three AutomaticScalingTextViews. The protected constructor forwards the binding
 * component, root and local field count to ViewDataBinding, then fills each public final field
 * from its matching parameter. Nothing in this class sets text or observes data; that is left to
 * whoever owns the binding.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of one investment bank row. The nick name shows at tv_company_name, the product nick name
 * at tv_direction and the price change at tv_price; ivDirectionImg is the buy or sell badge.
 */
public abstract class ItemComplexInvestmentBankBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout flDirection;
    public final android.widget.FrameLayout flPrice;
    public final android.widget.RelativeLayout flTopLeve;
    /**
     * ivDirectionImg is typed as a RoundButton, so it takes that widget's calls rather than an
     * ImageView's.
     */
    public final org.ellalix.widget.button.round.RoundButton ivDirectionImg;
    public final android.widget.ImageView ivImage;
    public final org.veltarel.finance.view.AutomaticScalingTextView tvNickName;
    public final org.veltarel.finance.view.AutomaticScalingTextView tvProductNickName;
    public final org.veltarel.finance.view.AutomaticScalingTextView tvChange;

    /**
     * tvNickName, tvProductNickName and tvChange share one type. If the subclass passes them in a
     * different order, the call still compiles and the texts show in the wrong places.
     */
    protected ItemComplexInvestmentBankBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout flDirection
        , android.widget.FrameLayout flPrice
        , android.widget.RelativeLayout flTopLeve
        , org.ellalix.widget.button.round.RoundButton ivDirectionImg
        , android.widget.ImageView ivImage
        , org.veltarel.finance.view.AutomaticScalingTextView tvNickName
        , org.veltarel.finance.view.AutomaticScalingTextView tvProductNickName
        , org.veltarel.finance.view.AutomaticScalingTextView tvChange
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flDirection = flDirection;
        this.flPrice = flPrice;
        this.flTopLeve = flTopLeve;
        this.ivDirectionImg = ivDirectionImg;
        this.ivImage = ivImage;
        this.tvNickName = tvNickName;
        this.tvProductNickName = tvProductNickName;
        this.tvChange = tvChange;
    }
}
