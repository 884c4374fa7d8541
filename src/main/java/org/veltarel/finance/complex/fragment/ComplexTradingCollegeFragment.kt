/*
 * Shows a list of trading courses with a loading view, an empty message and an error message.
 * loadData builds the adapter on the shared dataList, sets up the RecyclerView and click handlers,
 * then starts the first request. initData observes the view model's liveData: every result hides
 * the loading view, then shows either the list or titleView's text. titleView shows the empty or
 * error text and reloads when tapped, and onRefresh reloads the same way.
 */
package org.veltarel.finance.complex.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnolin.finance.mvvm.MiddleMvvmFragment
import com.veltarel.mvvm.EmptyResponse
import com.veltarel.mvvm.ErrorResponse
import com.veltarel.mvvm.FailedResponse
import com.veltarel.mvvm.SuccessResponse
import org.veltarel.finance.common.inter.RefreshListener
import org.veltarel.finance.complex.R
import org.veltarel.finance.complex.adapter.ComplexTradingCollegeAdapter
import org.veltarel.finance.complex.databinding.FragmentComplexTradingCollegeBinding
import org.veltarel.finance.complex.module.ComplexTradingItemModule
import org.veltarel.finance.complex.presenter.ComplexTradingCollegeViewModel
import org.veltarel.finance.util.MainTabNavigator

/**
 * @Function 复合交易课程
 */
class ComplexTradingCollegeFragment :
    MiddleMvvmFragment<FragmentComplexTradingCollegeBinding>(),RefreshListener {

    /**
     * The view model is fetched on first use, not when the fragment is built.
     */
    private val viewModel by lazy {
        getViewModel(ComplexTradingCollegeViewModel::class.java)
    }

    private lateinit var adapter: ComplexTradingCollegeAdapter

    //列表
    private val dataList = arrayListOf<ComplexTradingItemModule>()

    override fun getLayoutId2(): Int = R.layout.fragment_complex_trading_college

    override fun loadData() {
        super.loadData()
        context?.also {
            adapter = ComplexTradingCollegeAdapter(it, dataList)
        }
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            frameLayout.setOnClickListener {
                MainTabNavigator.navigator.navigate(context)
            }
            titleView.setOnClickListener {
                loadData2()
            }
        }
        loadData2()
    }

    override fun initData() {
        super.initData()
        // Removing old observers first means repeated initData calls never stack observers that
        // would handle each response more than once.
        viewModel.liveData.removeObservers(this)
        viewModel.liveData.observe(this) {
            binding.loadingView.visibility = View.GONE
            when (it) {
                is SuccessResponse -> {
                    dataList.clear()
                    // The list is refilled in place because the adapter holds the same ArrayList;
                    // response!! throws if the response is null.
                    dataList.addAll(it.response!!.data)
                    adapter.notifyDataSetChanged()
                    binding.apply {
                        titleView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    }
                }
                is EmptyResponse -> {
                    // Old items remain in dataList here, but the list is hidden behind the empty
                    // text.
                    binding.apply {
                        titleView.text = "暂无数据"
                        titleView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    }
                }
                is ErrorResponse -> {
                    // Error and failure responses lead to the same retry message.
                    showNetworkError()
                }
                is FailedResponse -> {
                    showNetworkError()
                }
            }
        }
    }

    /**
     * @function 展示网络错误
     */
    private fun showNetworkError() {
        binding.apply {
            titleView.text = "网络连接失败，请点击重试"
            titleView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    /**
     * @function 加载课程数据
     */
    private fun loadData2() {
        // The loading view stays visible until the next liveData result hides it.
        binding.loadingView.visibility = View.VISIBLE
        viewModel.loadCourses()
    }

    override fun onRefresh() {
        loadData2()
    }

}
