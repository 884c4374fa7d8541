/*
 * Shows investment records loaded by order status, with pull-to-refresh, sorting and per-row
 * change notifications. initView creates the adapter on the inherited dataList and wires refresh
 * and sort. refreshData always asks the view model for status type "3", and the LiveData observer
 * in initData updates dataList through onListLoaded and redraws the list. Besides pulls and sort
 * changes, onEvent with a TradeOrder also reloads; the fragment is registered with EventRouter
 * from onCreate to onDestroy.
 */
package org.veltarel.finance.investment.fragment

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.SuccessResponse
import org.ellalix.router.EventRouter
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.adapter2.InvestmentItemBinder
import org.veltarel.finance.investment.adapter2.PositionSheetBinder
import org.veltarel.finance.investment.databinding.FragmentInvestmentPositionSheetBinding
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.model.TradeOrder
import org.veltarel.netmodel.BaseListResponse

@Route(path = "/investment/InvestmentPositionSheetFragment")
class InvestmentPositionSheetFragment :
    BaseInvestmentFragment<FragmentInvestmentPositionSheetBinding>() {

    private lateinit var adapter: InvestmentPositionSheetAdapter

    override fun getLayoutId() = R.layout.fragment_investment_position_sheet

    override fun initView() {
        super.initView()
        adapter = InvestmentPositionSheetAdapter(requireContext(), dataList)
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw rows without
        // change animations.
        binding!!.rvPositionList.itemAnimator = null
        binding!!.rvPositionList.layoutManager = LinearLayoutManager(requireContext())
        binding!!.rvPositionList.adapter = adapter
        // Load-more is off, so only pull-to-refresh fetches, and it always fetches the full list.
        binding!!.rvPositionList.setLoadMore(false)
        binding!!.rvPositionList.setLFRecyclerViewListener(object : PullToRefreshRecycleView.OnRefreshLoadListener {
            override fun onScrollChanged() = Unit
            override fun onRefresh() {
                refreshData()
            }

            override fun onLoadMore() = Unit
        })
        bindSortButtons(
            binding!!.llLeft, binding!!.llMiddle,
            binding!!.ivLeftSort, binding!!.ivRightSort
        )
    }

    /**
     * Redraws only row i, unlike the adapter's own item listener below, which redraws every row.
     */
    override fun onItemChanged(i: Int) {
        adapter.notifyItemChanged(i)
    }

    override fun refreshData() {
        loadData("3")
    }

    /**
     * The result is delivered to the observer in initData, which hides this loading view.
     */
    private fun loadData(type: String) {
        showLoading(binding!!.loadingView, binding!!.nestedStatus)
        viewModel.loadByOrderStatus(type, sortColumn, sortDirection)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the fragment resumes, even when no new data has arrived.
        adapter.notifyDataSetChanged()
    }

    override fun onSortChanged() {
        refreshData()
    }

    override fun initData() {
        // The fragment itself is the observer's owner, not its view lifecycle, so the observer
        // lives until the fragment is destroyed. Empty, Error and Failed only change the status
        // view, while success casts the payload unchecked to a list of InvestmentModule.
        viewModel.getLiveData().observe(this) { apiResponse ->
            hideLoading(binding!!.loadingView)
            when (apiResponse) {
                is SuccessResponse<*> -> {
                    onListLoaded(
                        binding!!.rvPositionList, binding!!.nestedStatus,
                        apiResponse.response as BaseListResponse<InvestmentModule>
                    )
                    // The adapter is re-pointed at dataList after onListLoaded updates it, then
                    // fully redrawn.
                    adapter.setData(dataList)
                    adapter.notifyDataSetChanged()
                }
                is EmptyResponse<*> -> {
                    showListEmpty(binding!!.rvPositionList, binding!!.nestedStatus)
                }
                is ErrorResponse<*> -> {
                    showListError(binding!!.rvPositionList, binding!!.nestedStatus)
                }
                is FailedResponse<*> -> {
                    showListError(binding!!.rvPositionList, binding!!.nestedStatus)
                }
            }
        }
    }

    /**
     * This is an inner class so createItem can reach the fragment's requireActivity. Its dataList
     * parameter shadows the fragment's inherited dataList.
     */
    inner class InvestmentPositionSheetAdapter(
        mContext: Context,
        private var dataList: ArrayList<InvestmentModule>
    ) : CommonRcvAdapter<InvestmentModule>(dataList) {

        private val context = mContext

        /**
         * Each row gets a new PositionSheetBinder whose change listener ignores the index it
         * receives and redraws the whole list.
         */
        override fun createItem(o: Any?): ItemBinder<*> {
            val itemBinder = PositionSheetBinder(requireActivity())

            itemBinder.setChangeListener(object : InvestmentItemBinder.ItemChangeListener {
                override fun onItemChanged(i: Int) {
                    notifyDataSetChanged()
                }
            })
            return itemBinder
        }
    }

    fun onEvent(event: TradeOrder) {
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so it outlives any single view; the unregister
        // call in onDestroy mirrors it.
        EventRouter.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventRouter.getInstance().unregister(this)
    }
}
