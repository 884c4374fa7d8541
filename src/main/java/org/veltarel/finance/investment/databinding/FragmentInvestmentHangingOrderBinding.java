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
 * Views of fragment_investment_hanging_order. Field names differ from view ids (positionList is
 * rv_position_list, divider is v_line), so check the slot table in the implementation before
 * renaming.
 */
public abstract class FragmentInvestmentHangingOrderBinding extends ViewDataBinding {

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
    public final TextView timeText;
    @NonNull
    public final View divider;

    /**
     * This parameter order fixes the argument order in the implementation's super call. The paired
     * ImageViews, LinearLayouts and TextViews share types, so swapping two still compiles but
     * binds the wrong view.
     */
    protected FragmentInvestmentHangingOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftSortIcon
        , ImageView rightSortIcon
        , LinearLayout leftLayout
        , LinearLayout middleLayout
        , LoadingLayout loadingLayout
        , NestedNetworkFailureLayout nestedStatusLayout
        , PullToRefreshRecycleView positionList
        , TextView rightText
        , TextView timeText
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
        this.timeText = timeText;
        this.divider = divider;
    }

}
