/*
 * Base fragment for investment lists that holds the list rows, maps each quote id to its row
 * positions, and writes pushed floating prices into those rows. A subclass fetches its list in
 * refreshData and hands the response to onListLoaded, which rebuilds dataList, qidList and
 * qidIndexMap together and then subscribes to quotes. Quotes come in through onDataReceived, are
 * posted through FragmentHandler, and reach updateFloatingPrices, which calls onItemChanged for
 * each affected row. initView must run before the list or quote methods, because it creates
 * dataList and quotesSubscriber. bindSortButtons changes sortColumn and sortDirection, and
 * onSortChanged lets a subclass react to the new order.
 */
package org.veltarel.finance.investment.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.veltarel.mvvm.BaseMvvmFragment
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper
import com.veltarel.tcpservice.quotes.QuotesCallback
import org.ellalix.log.LogUtils
import org.ellalix.router.EventRouter
import org.ellalix.router.MessageRouter
import org.ellalix.utils.AppContextHolder
import org.ellalix.widget.LoadingLayout
import org.ellalix.widget.NestedNetworkFailureLayout
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.investment.R
import org.veltarel.finance.investment.module.InvestmentModule
import org.veltarel.finance.investment.viewmodel.InvestmentViewModel
import org.veltarel.finance.model.LoginKoudaiEvent
import org.veltarel.netmodel.BaseListResponse
import java.lang.ref.WeakReference

open class BaseInvestmentFragment<T : ViewDataBinding> : BaseMvvmFragment<T>(), QuotesCallback<QuotesBean> {

    // 排序
    protected var sortColumn = -1
    /**
     * sortColumn is -1 until the first click, 0 after the left button and 1 after the middle one.
     * Both columns share sortDirection, whose values -1, 0 and 1 are cycled by bindSortButtons.
     */
    protected var sortDirection = -1
    /**
     * Lazy, so the view model is looked up on first use rather than during construction.
     */
    protected val viewModel by lazy { getViewModel(InvestmentViewModel::class.java) as InvestmentViewModel }
    protected lateinit var quotesSubscriber: FloatQuotesTcpHelper<QuotesBean>
    protected val qidList = arrayListOf<String>()
    /**
     * Maps a quote id to a set because the same id can appear in several rows; for example, rows 2
     * and 5 with id "a" give "a" -> {2, 5}.
     */
    protected val qidIndexMap = hashMapOf<String, HashSet<Int>>()
    protected lateinit var dataList: ArrayList<InvestmentModule>//列表数据
    /**
     * dispatchQuotesMessage acts only on messages with this code and ignores all others.
     */
    private val quoteMessageWhat = 101
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so quote
     * updates are handled on that thread.
     */
    private val fragmentHandler = FragmentHandler(this)
    private var filterText = ""

    /**
     * Makes refreshData run on the first onResume only. Later reloads come from LoginKoudaiEvent.
     */
    private var hasRequested = false

    override fun initView() {
        dataList = ArrayList<InvestmentModule>()
        onRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onEvent receives login events for the
        // whole life of the fragment.
        EventRouter.getInstance().register(this)
    }


    override fun onResume() {
        super.onResume()
        if (!hasRequested) {
            hasRequested = true
            refreshData()
        }
    }

    /**
     * 左、中两列排序按钮的点击处理，切换排序列与排序方向
     */
    open fun bindSortButtons(viewLeft: View, viewMiddle: View, ivSortLeft: ImageView, ivSortRight: ImageView) {
        // The left button cycles -1 -> 1 (down icon) -> 0 (up icon) -> -1 (default icon). Coming
        // from the middle column forces 1; for example, a state of column 1 with direction 0 first
        // turns into -1 and then into 1 with the down icon.
        viewLeft.setOnClickListener {
            ivSortRight.setImageResource(R.drawable.ic_sort_default)
            when (sortDirection) {
                -1 -> {
                    sortDirection = 1
                    ivSortLeft.setImageResource(R.drawable.ic_sort_down)
                }
                0 -> {
                    sortDirection = -1
                    ivSortLeft.setImageResource(R.drawable.ic_sort_default)
                }
                1 -> {
                    sortDirection = 0
                    ivSortLeft.setImageResource(R.drawable.ic_sort_up)
                }
            }
            if (sortColumn == 1) {
                sortDirection = 1
                ivSortLeft.setImageResource(R.drawable.ic_sort_down)
            }
            sortColumn = 0
            onSortChanged()
        }
        // The middle button cycles -1 -> 0 (down icon) -> 1 (up icon) -> -1. So the same value
        // shows different icons on each column, and coming from the left column forces 0 with the
        // down icon.
        viewMiddle.setOnClickListener {
            ivSortLeft.setImageResource(R.drawable.ic_sort_default)
            when (sortDirection) {
                -1 -> {
                    sortDirection = 0
                    ivSortRight.setImageResource(R.drawable.ic_sort_down)
                }
                0 -> {
                    sortDirection = 1
                    ivSortRight.setImageResource(R.drawable.ic_sort_up)
                }
                1 -> {
                    sortDirection = -1
                    ivSortRight.setImageResource(R.drawable.ic_sort_default)
                }
            }
            if (sortColumn == 0) {
                sortDirection = 0
                ivSortRight.setImageResource(R.drawable.ic_sort_down)
            }
            sortColumn = 1
            onSortChanged()
        }
    }

    /**
     * Empty hook for subclasses. showListError also uses it as the retry action.
     */
    open fun onSortChanged() {

    }

    /**
     * loading
     */
    open fun showLoading(loadingView: LoadingLayout, nestedNetworkStatus: NestedNetworkFailureLayout?) {
        loadingView.visibility = View.VISIBLE
        nestedNetworkStatus?.setStatus(2)
    }

    open fun hideLoading(loadingView: LoadingLayout) {
        loadingView.visibility = View.GONE
    }

    /**
     * Holds the fragment only weakly, so quote messages still in the queue do not keep a destroyed
     * fragment alive.
     */
    class FragmentHandler<T : ViewDataBinding>(fragment: BaseInvestmentFragment<T>) : Handler() {

        private var fragmentWeakReference = WeakReference<BaseInvestmentFragment<T>>(fragment)

        override fun handleMessage(msg: Message) {
            //fragment 可能已被回收或已脱离页面，需判断后再处理消息
            val fragment = fragmentWeakReference.get()
            // The activity null check comes before requireActivity, which throws when the fragment
            // has no activity.
            if (fragment != null && !fragment.isDetached && fragment.activity != null && !fragment.requireActivity().isFinishing) {
                fragment.dispatchQuotesMessage(msg)
            }
        }
    }


    fun dispatchQuotesMessage(msg: Message) {
        if (msg.what == quoteMessageWhat) {
            // The cast relies on onDataReceived being the only sender of this message code.
            val o = msg.obj as QuotesBean
            updateFloatingPrices(o)
        }
    }

    /**
     * 填充浮动价格到列表中
     */
    private fun updateFloatingPrices(quotesBean: QuotesBean) {
        // Quotes for ids that are not in the current list are dropped.
        if (!qidIndexMap.containsKey(quotesBean.id)) {
            return
        }
        val index = qidIndexMap[quotesBean.id]
        if (index != null && index.size > 0) {
            for (position in index) {
                // Positions at or beyond the current dataList size are skipped.
                if (position < dataList.size) {
                    val item = dataList[position]
                    if (item == null) {
                        return
                    }
                    // Passes the new price and digits, keeping the item's own nickname.
                    item.setFloating(quotesBean.doubleNowPrice, item.productNickName, quotesBean.digits)
                    onItemChanged(position)
                }
            }
        }
    }

    override fun onDataReceived(ids: ArrayList<String>, bean: QuotesBean) {
        // Posting through fragmentHandler moves the row update onto the handler's looper thread
        // instead of the caller's thread.
        fragmentHandler.obtainMessage(quoteMessageWhat, bean).sendToTarget()
    }

    override fun onIdsChanged(list: ArrayList<String>) {

    }

    /**
     * 初始化行情数据并设置刷新间隔
     */
    private fun onRefresh() {
        quotesSubscriber = FloatQuotesTcpHelper.create(getActivity(), QuotesBean::class.java)
        // Sets 5000 as the helper's refresh interval and registers this fragment as the receiver
        // of quote callbacks.
        quotesSubscriber.setRefreshInterval(5000)
        quotesSubscriber.setListener(this)
    }

    /**
     * 订阅接口
     */
    fun subscribeQuotes(list: ArrayList<String>) {
        if (quotesSubscriber != null) {
            // Sends the qidList that onListLoaded last built, together with the subscriber, to the
            // router.
            MessageRouter.getInstance().dispatch(67108864, requireActivity().applicationContext, quotesSubscriber, qidList)
        }
    }

    /**
     * 通知刷新行情
     */
    fun refreshQuotes() {
        if (quotesSubscriber != null) {
            // Asks the router to refresh quotes for this subscriber, using the application
            // context.
            MessageRouter.getInstance().dispatch(67108865, AppContextHolder.getAppContext(), quotesSubscriber)
        }
    }

    open fun onItemChanged(position: Int) {

    }

    open fun onListLoaded(rvPositionList: RecyclerView, nestedNetworkStatus: NestedNetworkFailureLayout?, response: BaseListResponse<InvestmentModule>) {

        // The list is replaced first and the index is rebuilt from the same positions, so every
        // entry in qidIndexMap points into the new dataList.
        dataList.clear()
        dataList.addAll(response.data)
        qidIndexMap.clear()
        qidList.clear()
        for ((index, item) in dataList.withIndex()) {
            //记录行情id以及该数据在列表中的index
            if (!TextUtils.isEmpty(item.qid)) {
                // Rows with an empty qid are skipped. qidList gets one entry per row, so a
                // repeated id appears more than once.
                qidList.add(item.qid)
                if (qidIndexMap.containsKey(item.qid)) {
                    val indexSet = qidIndexMap[item.qid]
                    indexSet!!.add(index)
                    qidIndexMap[item.qid] = indexSet
                } else {
                    val tempSet = HashSet<Int>()
                    tempSet.add(index)
                    qidIndexMap.put(item.qid, tempSet)
                }
            }
        }
        // Subscribes only after the index is built, so the first quotes that arrive can find their
        // rows.
        subscribeQuotes(qidList)
        // Stops the pull-to-refresh animation only for that view type and only while it is
        // refreshing.
        if (rvPositionList is PullToRefreshRecycleView && rvPositionList.isRefreshing()) {
            rvPositionList.stopRefresh(true)
        }
        rvPositionList.visibility = View.VISIBLE
        nestedNetworkStatus?.setStatus(3)
    }

    open fun showListError(rvPositionList: RecyclerView, nestedStatus: NestedNetworkFailureLayout) {
        nestedStatus.setStatus(0)
        //点击重试时重新加载
        nestedStatus.setErrorClick {
            onSortChanged()
        }
        rvPositionList.visibility = View.GONE
    }

    open fun showListEmpty(rvPositionList: RecyclerView, nestedStatus: NestedNetworkFailureLayout) {
        rvPositionList.visibility = View.GONE
        nestedStatus.setStatus(1)
    }


    fun onEvent(event: LoginKoudaiEvent) {
        // After a login event the data is reloaded.
        refreshData()
    }


    open fun refreshData() {//供每个Fragment调接口取数据
        LogUtils.error("ZhangSan-----刷新接口")
        // The base version only refreshes quotes. Subclasses override it to fetch their own list.
        refreshQuotes()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventRouter.getInstance().unregister(this)
    }

    override fun getLayoutId2(): Int {
        return 0
    }
}
