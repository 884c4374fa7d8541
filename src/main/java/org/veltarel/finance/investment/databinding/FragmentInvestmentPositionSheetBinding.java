package org.veltarel.finance.investment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.NestedNetworkFailureLayout;
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView;

/**
 * Views of fragment_investment_position_sheet. These are the same fields as the hanging-order
 * binding except tvTime, so nine views in all.
 */
public abstract class FragmentInvestmentPositionSheetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLeftSort;
    @NonNull
    public final ImageView ivRightSort;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llMiddle;
    @NonNull
    public final LoadingLayout loadingView;
    @NonNull
    public final NestedNetworkFailureLayout nestedStatus;
    @NonNull
    public final PullToRefreshRecycleView rvPositionList;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final View vLine;

    /**
     * The implementation's super call must pass views in exactly this order. Same-typed pairs such
     * as ivLeftSort and ivRightSort would still compile if swapped, but would bind the wrong
     * view.
     */
    protected FragmentInvestmentPositionSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivLeftSort
        , ImageView ivRightSort
        , LinearLayout llLeft
        , LinearLayout llMiddle
        , LoadingLayout loadingView
        , NestedNetworkFailureLayout nestedStatus
        , PullToRefreshRecycleView rvPositionList
        , TextView tvRight
        , View vLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeftSort = ivLeftSort;
        this.ivRightSort = ivRightSort;
        this.llLeft = llLeft;
        this.llMiddle = llMiddle;
        this.loadingView = loadingView;
        this.nestedStatus = nestedStatus;
        this.rvPositionList = rvPositionList;
        this.tvRight = tvRight;
        this.vLine = vLine;
    }

}
