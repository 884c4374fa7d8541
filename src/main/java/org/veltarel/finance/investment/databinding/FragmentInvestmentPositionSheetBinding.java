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
 * binding except timeText, so nine views in all.
 */
public abstract class FragmentInvestmentPositionSheetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftSortIcon;
    @NonNull
    public final ImageView rightSortIcon;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout middleLayout;
    @NonNull
    public final LoadingLayout loadingLayout;
    @NonNull
    public final NestedNetworkFailureLayout nestedStatusLayout;
    @NonNull
    public final PullToRefreshRecycleView positionList;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final View divider;

    /**
     * The implementation's super call must pass views in exactly this order. Same-typed pairs such
     * as leftSortIcon and rightSortIcon would still compile if swapped, but would bind the wrong
     * view.
     */
    protected FragmentInvestmentPositionSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftSortIcon
        , ImageView rightSortIcon
        , LinearLayout leftLayout
        , LinearLayout middleLayout
        , LoadingLayout loadingLayout
        , NestedNetworkFailureLayout nestedStatusLayout
        , PullToRefreshRecycleView positionList
        , TextView rightText
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftSortIcon = leftSortIcon;
        this.rightSortIcon = rightSortIcon;
        this.leftLayout = leftLayout;
        this.middleLayout = middleLayout;
        this.loadingLayout = loadingLayout;
        this.nestedStatusLayout = nestedStatusLayout;
        this.positionList = positionList;
        this.rightText = rightText;
        this.divider = divider;
    }

}
