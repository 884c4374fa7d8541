/*
 * Shows a pull-to-refresh list of infrastructure items that AppTipsPresenter loads with the fixed
 * arguments "1026", four empty strings and false. initViews registers the fragment on EventBus,
 * binds the views, sets up the list and starts the first load. The presenter answers through
 * showInfrastructureData or showEmpty, which switch between the list, the loading layout and the
 * failure panel. A SkinChangedEvent redraws the adapter's rows, and onDestroyView unregisters from
 * EventBus.
 */
package com.veltarel.data.fragment

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnolin.finance.mvp.BaseFragment
import com.welnolin.finance.mvp.ViewConfig
import com.veltarel.data.R
import com.veltarel.data.adapter.DataNewsAdapter
import com.veltarel.data.contract.InfrastructureView
import com.veltarel.data.model.InfrastructureData
import com.veltarel.data.model.InfrastructureItem
import com.veltarel.data.presenter.AppTipsPresenter
import de.greenrobot.event.EventBus
import org.ellalix.router.event.SkinChangedEvent
import org.ellalix.widget.LoadingLayout
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView

class DataWorldCentralBanksFragment : BaseFragment<AppTipsPresenter>(), InfrastructureView {

    override fun createPresenter(): AppTipsPresenter {
        // context is null while the fragment is detached, and then null is passed to the
        // presenter.
        return AppTipsPresenter(context?.applicationContext)
    }

    override fun createViewConfig(): ViewConfig {
        return getViewImpl() as ViewConfig
    }

    override fun getLayoutId(): Int {
        return R.layout.data_fragment_layout_wold_bank_center
    }

    override fun initViews() {
        // The isRegistered check stops a repeated initViews call from registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // findViews has to run before loadData, which reads the lateinit llYtLoading and would
        // throw if it were still unset.
        findViews()
        loadData()
    }

    private fun findViews() {
        rvDataNews = findView(R.id.rv_data_news)
        llyNetWork = findView(R.id.lly_network_failure)
        tvNetWork = findView(R.id.tv_network_failure)
        networkFailureImage = findView(R.id.iv_network_failure)
        btnNetWork = findView(R.id.btn_network_failure)
        llYtLoading = findView(R.id.llyt_loading)
        // Runs after the findView calls because the listeners it attaches use rvDataNews and
        // btnNetWork.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        setupListeners()
        rvDataNews.setRefresh(true)
        rvDataNews.initRefresh()
        // The adapter starts with no data, and rows arrive only through setData in
        // showInfrastructureData.
        newsAdapter = DataNewsAdapter(null, activity)
        rvDataNews.setLayoutManager(LinearLayoutManager(activity))
        rvDataNews.setAdapter(newsAdapter)
    }

    private fun setupListeners() {
        // Only onRefresh does any work, so the empty load-more callback means the list never
        // pages.
        rvDataNews.setLFRecyclerViewListener(object : PullToRefreshRecycleView.OnRefreshLoadListener {
            override fun onLoadMore() {
            }

            override fun onRefresh() {
                requestData()
            }

            override fun onLoadFinished() {
            }

        })
        // Retry runs the full load, which shows the loading layout again.
        btnNetWork.setOnClickListener { loadData() }
    }

    private fun loadData() {
        // The loading layout stays visible until showInfrastructureData or showEmpty hides it.
        llYtLoading.setVisibility(View.VISIBLE)
        (presenter as AppTipsPresenter).loadInfrastructure("1026", "", "", "", "", false)
    }

    lateinit var rvDataNews: PullToRefreshRecycleView
    lateinit var llyNetWork: LinearLayout
    lateinit var tvNetWork: TextView
    lateinit var networkFailureImage: ImageView
    lateinit var btnNetWork: Button
    private var newsAdapter: DataNewsAdapter? = null
    lateinit var llYtLoading: LoadingLayout

    protected fun getViewImpl(): InfrastructureView {
        return this
    }

    /**
     * EventBus calls this method by its onEvent name, and redrawing picks up the new skin.
     */
    fun onEvent(event: SkinChangedEvent) {
        if (newsAdapter != null) {
            newsAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showInfrastructureData(data: InfrastructureData?) {
        rvDataNews.setVisibility(View.VISIBLE)
        rvDataNews.stopRefresh(true)
        llYtLoading.setVisibility(View.GONE)
        // data!! throws on a null result, and mapList must be mutable for the add below, so 5
        // items become 6 with the marker last.
        if (data!!.mapList != null && data.mapList.size > 0) {
            llyNetWork.setVisibility(View.GONE)
            // trailing item that marks the end of the list
            val item = InfrastructureItem()
            item.setType("lastDataItem")
            data.mapList.add(item)
            newsAdapter!!.setData(data.mapList)
            newsAdapter!!.reload()
        } else {
            // A null or empty list shows the tr_network_null text, and the list stays visible
            // behind it.
            llyNetWork.setVisibility(View.VISIBLE)
            tvNetWork.setText(resources.getString(R.string.tr_network_null))
            btnNetWork.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Failure hides the list completely and stops any refresh that is running.
     */
    override fun showEmpty() {
        llYtLoading.setVisibility(View.GONE)
        llyNetWork.setVisibility(View.VISIBLE)
        btnNetWork.setVisibility(View.VISIBLE)
        tvNetWork.setText(resources.getString(R.string.public_network_fail))
        rvDataNews.setVisibility(View.GONE)
        rvDataNews.stopRefresh(true)
    }

    /**
     * Loading is shown by loadData itself, so this callback does nothing.
     */
    override fun showLoading() {}

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Sends the same request as loadData but leaves the loading layout hidden, so a pull refresh
     * shows only the list's refresh header.
     */
    private fun requestData() {
        (presenter as AppTipsPresenter).loadInfrastructure("1026", "", "", "", "", false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DataWorldCentralBanksFragment {
            return DataWorldCentralBanksFragment()
        }
    }
}
