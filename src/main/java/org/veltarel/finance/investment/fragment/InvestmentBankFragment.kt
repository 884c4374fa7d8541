/*
 * Shows up to three investment items for one bank type, chosen by the routed "type" value, and
 * reports each load's outcome to other listeners. onCreate registers for events and injects route
 * arguments, and initView builds the list and the login prompt and then starts a load. initData
 * observes the view model so each ApiResponse reaches handleState. A successful load fills the
 * list, while an empty or failed load hides the list and shows a tappable status text. Every
 * outcome posts a ResultCode with the item count and bank type through EventRouter.
 */
package org.veltarel.finance.investment.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.veltarel.account.UserPrefs
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.SuccessResponse
import com.veltarel.mvvm.ApiResponse
import org.ellalix.router.EventRouter
import org.ellalix.widget.NestedNetworkFailureLayout
import org.veltarel.finance.common.inter.RefreshListener
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.adapter.ComplexInvestmentBankAdapter
import org.veltarel.finance.investment.helper.ContactLauncher
import org.veltarel.finance.investment.databinding.FragmentInvestmentBankBinding
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.model.ResultCode
import org.veltarel.finance.model.TradeOrder
import org.veltarel.netmodel.BaseListResponse

@Route(path = "/investment/InvestmentBankFragment")
class InvestmentBankFragment : BaseInvestmentFragment<FragmentInvestmentBankBinding>(),
    RefreshListener {

    /**
     * Assigned in initView only when a context exists. onItemChanged and onListLoaded expect it to
     * be set by then.
     */
    private lateinit var adapter: ComplexInvestmentBankAdapter

    /**
     * ARouter.inject fills this from the "type" route argument, and it stays "n" when none is
     * passed. The values "n" and "h" choose the query, the profit title and whether the login
     * prompt applies.
     */
    @Autowired(name = "type")
    @JvmField
    var bankType: String = "n"

    override fun getLayoutId2(): Int = R.layout.fragment_investment_bank


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        EventRouter.getInstance().register(this)
        // inject must run before initView and onRefresh read bankType, or they use the default
        // "n".
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        super.initView()

        context?.also { ctx ->
            binding.rvBankList.run {
                // With no item animator, notifyItemChanged redraws a row in place with no change
                // animation.
                itemAnimator = null
                layoutManager = LinearLayoutManager(ctx)

                this@InvestmentBankFragment.adapter = ComplexInvestmentBankAdapter(ctx, dataList, bankType)
                setAdapter(this@InvestmentBankFragment.adapter)
            }
        }

        // The login prompt shows only when the user is logged out and bankType is not "h".
        // onResume and onEvent apply the same rule again. The profit title is set only on the
        // logged-in path.
        if (UserPrefs.instance.isLoggedIn() == true) {
            binding.layoutLogin.visibility = View.GONE

            if (bankType == "h") {
                binding.tvProfitTitle.text = "平仓盈亏"
            } else {
                binding.tvProfitTitle.text = "浮动盈亏"
            }
        } else {
            if (bankType == "h") {
                binding.layoutLogin.visibility = View.GONE
            } else {
                binding.layoutLogin.visibility = View.VISIBLE
            }
        }

        binding.tvStatus.setOnClickListener {
            onRefreshClick()
        }

        binding.layoutLogin.setOnClickListener {
            onMoreClick()
        }

        // Starts the first load. Its result arrives through the live data observed in initData.
        onRefresh()
    }

    private fun onRefreshClick() {
        onRefresh()
    }

    private fun onMoreClick() {
        context?.also {
            ContactLauncher.launch(it)
        }
    }

    override fun onItemChanged(position: Int) {
        super.onItemChanged(position)
        adapter.notifyItemChanged(position)
    }

    override fun onResume() {
        super.onResume()
        if (UserPrefs.instance.isLoggedIn() == true) {
            binding.layoutLogin.visibility = View.GONE
        } else {
            if (bankType == "h") {
                binding.layoutLogin.visibility = View.GONE
            } else {
                binding.layoutLogin.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        viewModel.getLiveData().observe(this) {
            handleState(it)
        }
    }

    private fun handleState(state: ApiResponse<*>) {
        // Every state hides the loading view first, so the spinner never stays up after a
        // response.
        hideLoading(binding.loadingView)

        when (state) {
            is SuccessResponse<*> -> {

                // Passes null for the error layout because this fragment shows errors in tvStatus.
                // The cast assumes a successful payload is a list of InvestmentModule.
                onListLoaded(binding.rvBankList, null, response = state.response as BaseListResponse<InvestmentModule>)

            }
            is EmptyResponse -> {
                showEmpty()
            }
            is ErrorResponse -> {
                showNetworkError()
            }
            is FailedResponse -> {
                showNetworkError()
            }
        }
    }

    override fun onListLoaded(
        rvPositionList: RecyclerView,
        layoutNetworkError: NestedNetworkFailureLayout?,
        response: BaseListResponse<InvestmentModule>
    ) {
        super.onListLoaded(rvPositionList, layoutNetworkError, response)
        binding.tvStatus.visibility = View.GONE

        // Caps the list at three items. A 5-item response keeps items 0 to 2 and posts
        // ResultCode(3, bankType), and a 2-item response posts ResultCode(2, bankType).
        if (response.data.size > 3) {
            dataList.clear()
            dataList.addAll(response.data.subList(0, 3))
            EventRouter.getInstance().post(ResultCode(3, bankType))
        } else {
            EventRouter.getInstance().post(ResultCode(response.data.size, bankType))
        }
        adapter.setDataList(dataList)
        adapter.notifyDataSetChanged()
    }

    private fun showNetworkError() {
        binding.rvBankList.visibility = View.GONE
        binding.tvStatus.text = "网络错误，点击重试"
        binding.tvStatus.visibility = View.VISIBLE

        // Empty and error states both report a count of 0, so listeners see no items for this bank
        // type.
        EventRouter.getInstance().post(ResultCode(0, bankType))
    }

    private fun showEmpty() {
        binding.rvBankList.visibility = View.GONE
        binding.tvStatus.text = "暂无数据"
        binding.tvStatus.visibility = View.VISIBLE

        EventRouter.getInstance().post(ResultCode(0, bankType))
    }

    override fun onRefresh() {
        showLoading(binding.loadingView, null)

        // TextUtils.equals also accepts a null bankType. The value "n" loads by order status "3",
        // and any other type loads the investment list.
        if (TextUtils.equals("n", bankType)) {
            viewModel.loadByOrderStatus("3")
        } else {
            viewModel.loadInvestments()
        }
    }

    /**
     * EventRouter calls this for TradeOrder events once onCreate has registered the fragment. It
     * ignores the event's fields and only reapplies the login-prompt rule.
     */
    fun onEvent(event: TradeOrder) {
        if (UserPrefs.instance.isLoggedIn() == true || bankType == "h") {
            binding.layoutLogin.visibility = View.GONE
        } else {
            binding.layoutLogin.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so the destroyed fragment stops receiving events.
        EventRouter.getInstance().unregister(this)
    }
}
