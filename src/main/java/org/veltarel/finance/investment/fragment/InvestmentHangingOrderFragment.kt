/*
 * Lists orders loaded with order status "0" in a pull-to-refresh list that can be sorted. initView
 * builds the adapter and hooks up pull-down and the sort buttons. Every reload (pull-down, sort
 * change or TradeOrder event) goes through refreshData to loadData, which shows the spinner and
 * queries the view model with the current sort column and direction. initData observes the view
 * model, and handleState turns each response into the list, empty view or error view. onCreate and
 * onDestroy register and unregister for events.
 */
package org.veltarel.finance.investment.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.veltarel.mvvm.ApiResponse
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.SuccessResponse
import org.ellalix.router.EventRouter
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.adapter2.HangingOrderBinder
import org.veltarel.finance.investment.adapter2.InvestmentItemBinder
import org.veltarel.finance.investment.databinding.FragmentInvestmentHangingOrderBinding
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.model.TradeOrder
import org.veltarel.netmodel.BaseListResponse

/**
 * 描述： 挂单列表的Fragment
 */
@Route(path = "/investment/InvestmentHangingOrderFragment")
class InvestmentHangingOrderFragment : BaseInvestmentFragment<FragmentInvestmentHangingOrderBinding>() {

    /**
     * Created in initView. onResume and handleState assume initView has already run.
     */
    private lateinit var adapter: CommonRcvAdapter<InvestmentModule>

    override fun getLayoutId2(): Int {
        return R.layout.fragment_investment_hanging_order
    }


    override fun initView() {
        super.initView()


        binding.rvPositionList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this@InvestmentHangingOrderFragment.adapter = createAdapter()
            // The adapter starts with null data, so dataList is passed to it right away.
            this@InvestmentHangingOrderFragment.adapter.setData(dataList)
            setAdapter(this@InvestmentHangingOrderFragment.adapter)
            setLFRecyclerViewListener(object :
                    PullToRefreshRecycleView.OnRefreshLoadListener {
                // Pull-down uses refreshData, the same path that sort changes and events take.
                override fun onRefresh() {//下拉刷新
                    refreshData()
                }

                override fun onLoadMore() {
                }

                fun onReset() {
                }
            })
        }

        binding.run {
            // Connects the two sort controls to the base class. A sort change comes back through
            // onSortChanged.
            bindSortButtons(llLeft, llMiddle, ivLeftSort, ivRightSort)
        }
    }

    override fun refreshData() {
        loadData("0")
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on return to the screen without sending a new request.
        adapter.notifyDataSetChanged()
    }

    override fun onSortChanged() {
        refreshData()
    }

    override fun initData() {
        super.initData()
        viewModel.getLiveData().observe(this) {
            handleState(it)
        }
    }

    private fun handleState(state: ApiResponse<*>) {
        hideLoading(binding.loadingView)

        when (state) {
            is SuccessResponse<*> -> {
                // After onListLoaded, dataList goes to the adapter again and every row is redrawn.
                // This keeps the adapter in step with the list as onListLoaded left it.
                onListLoaded(binding.rvPositionList, binding.nestedStatus, response = state.response as BaseListResponse<InvestmentModule>)
                adapter.setData(dataList)
                adapter.notifyDataSetChanged()
            }

            is EmptyResponse -> {
                // Empty, error and failed responses all pass the list and the nested status view
                // to base-class helpers. Error and failed responses share the same view.
                showListEmpty(binding.rvPositionList, binding.nestedStatus)
            }

            is ErrorResponse -> {
                showListError(binding.rvPositionList, binding.nestedStatus)

            }

            is FailedResponse -> {
                showListError(binding.rvPositionList, binding.nestedStatus)
            }
        }
    }

    /**
     * Any TradeOrder event reloads the list, whatever the event contains.
     */
    fun onEvent(event: TradeOrder) {
        refreshData()
    }

    private fun loadData(status: String) {
        showLoading(binding.loadingView, binding.nestedStatus)
        // sortColumn and sortDirection are read at call time, so a reload after onSortChanged uses
        // the new sort.
        viewModel.loadByOrderStatus(status, sortColumn, sortDirection)
    }

    private fun createAdapter(): CommonRcvAdapter<InvestmentModule> {
        return object : CommonRcvAdapter<InvestmentModule>(null) {
            override fun createItem(o: Any?): ItemBinder<*> {
                // Each binder gets a listener that redraws the whole adapter. The changed index is
                // not used.
                return HangingOrderBinder(requireActivity()).also {
                    it.setChangeListener(object : InvestmentItemBinder.ItemChangeListener {
                        override fun onItemChanged(index: Int) {
                            notifyDataSetChanged()
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventRouter.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventRouter.getInstance().unregister(this)
    }

}
