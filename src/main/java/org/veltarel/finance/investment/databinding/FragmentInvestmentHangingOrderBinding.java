/*
 * Abstract holder for the ten views of the hanging-order screen, exposed as public final fields. A
 * subclass looks the views up and passes them to the protected constructor, which stores each in
 * its field once. Nothing else in the class runs.
 */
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
 * Views of fragment_investment_hanging_order. Field names follow the view ids (rvPositionList is
 * rv_position_list, vLine is v_line); the slot table is in the implementation.
 */
public abstract class FragmentInvestmentHangingOrderBinding extends ViewDataBinding {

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
    public final TextView tvTime;
    /**
     * Typed as plain View, so any view class in the layout fits this field.
     */
    @NonNull
    public final View vLine;

    /**
     * Parameters are matched by position only. ivLeftSort and ivRightSort, llLeft and llMiddle,
     * and tvRight and tvTime each share a type, so passing one pair swapped still compiles and
     * gives each field the other view.
     */
    protected FragmentInvestmentHangingOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivLeftSort
        , ImageView ivRightSort
        , LinearLayout llLeft
        , LinearLayout llMiddle
        , LoadingLayout loadingView
        , NestedNetworkFailureLayout nestedStatus
        , PullToRefreshRecycleView rvPositionList
        , TextView tvRight
        , TextView tvTime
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
        this.tvTime = tvTime;
        this.vLine = vLine;
    }

}
