/*
 * Holds typed references to fourteen views of a data-binding layout. Among them are a loading
 * layout, a network-failure layout, a pull-to-refresh recycler list, two sort images, an icon-font
 * view and an AutoTextView. A subclass builds the binding through the protected constructor. The
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores every view in the public final field of the same name.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_investment_historical_transaction. The date range shows in tvDate
 * (tv_historical_time), the calendar icon is ivCalendar (iftv_historical) and the profit and loss
 * title is tvProfitLoss (tv_loss_title_left).
 */
public abstract class FragmentInvestmentHistoricalTransactionBinding extends ViewDataBinding {
    public final android.widget.LinearLayout flHistoricalTime;
    public final org.veltarel.resource.IconFontTextView ivCalendar;
    public final android.widget.ImageView ivLeftSort;
    public final android.widget.ImageView ivRightSort;
    public final android.widget.LinearLayout llLeft;
    public final android.widget.LinearLayout llMiddle;
    public final org.ellalix.widget.LoadingLayout loadingView;
    public final org.ellalix.widget.NestedNetworkFailureLayout nestedStatus;
    public final org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView rvHistoricalList;
    public final android.widget.TextView tvDate;
    public final org.veltarel.finance.view.AutoTextView tvProfitLoss;
    public final android.widget.TextView tvRight;
    public final android.widget.TextView tvTimeClose;
    public final android.view.View vLine;

    /**
     * Only the types of the arguments are checked. If the subclass swaps two views of the same
     * type, such as ivLeftSort and ivRightSort or tvRight and tvTimeClose, the call still compiles
     * and each view lands in the other's field.
     */
    protected FragmentInvestmentHistoricalTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout flHistoricalTime
        , org.veltarel.resource.IconFontTextView ivCalendar
        , android.widget.ImageView ivLeftSort
        , android.widget.ImageView ivRightSort
        , android.widget.LinearLayout llLeft
        , android.widget.LinearLayout llMiddle
        , org.ellalix.widget.LoadingLayout loadingView
        , org.ellalix.widget.NestedNetworkFailureLayout nestedStatus
        , org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView rvHistoricalList
        , android.widget.TextView tvDate
        , org.veltarel.finance.view.AutoTextView tvProfitLoss
        , android.widget.TextView tvRight
        , android.widget.TextView tvTimeClose
        , android.view.View vLine
    ) {
        // The base class is set up first, so the binding's component and root are in place before
        // any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.flHistoricalTime = flHistoricalTime;
        this.ivCalendar = ivCalendar;
        this.ivLeftSort = ivLeftSort;
        this.ivRightSort = ivRightSort;
        this.llLeft = llLeft;
        this.llMiddle = llMiddle;
        this.loadingView = loadingView;
        this.nestedStatus = nestedStatus;
        this.rvHistoricalList = rvHistoricalList;
        this.tvDate = tvDate;
        this.tvProfitLoss = tvProfitLoss;
        this.tvRight = tvRight;
        this.tvTimeClose = tvTimeClose;
        this.vLine = vLine;
    }
}
