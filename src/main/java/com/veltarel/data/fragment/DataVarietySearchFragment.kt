/*
 * Runs a keyword search screen: a search box whose submitted or typed text drives paged queries
 * through SearchPresenter, a result list below it, and, while no results are shown, a panel of
 * history and hot keyword chips. Submitting or typing non-blank text starts a search at page 1,
 * and reaching the list end loads the next page for the current box text. An empty box switches
 * back to the keyword panel. Every query goes through doSearch, which first gives the keyword to
 * the shared item binder and syncs the box. pageIndex is the paging state shared by all of these
 * paths, and the view fields must be bound in initViews before any view method runs.
 */
package com.veltarel.data.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import cn.feng.skin.manager.loader.SkinManager
import com.welnolin.finance.mvp.BaseFragment
import com.veltarel.data.R
import com.veltarel.data.contract.CountryFilterView
import com.veltarel.data.entry.adapter.SearchVarietyItemBinder
import com.veltarel.data.entry.module.DataSearchVarietyModel
import com.veltarel.data.prefs.DataPrefs
import com.veltarel.data.presenter.SearchPresenter
import org.ellalix.utils.DensityUtils
import org.ellalix.widget.FlowLayout
import org.ellalix.widget.LoadingLayout
import org.ellalix.widget.NetworkFailureLayout
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter
import org.veltarel.resource.searchview.SearchActionView

class DataVarietySearchFragment : BaseFragment<SearchPresenter>(), CountryFilterView {
    /**
     * 内容区域
     */
    private lateinit var contentLayout: FrameLayout

    /**
     * 取消搜索
     */
    private lateinit var cancelSearchTv: TextView

    /**
     * 搜索输入框
     */
    private lateinit var searchView: SearchActionView

    companion object {
        /**
         * 隐藏键盘
         *
         * @param view View?
         */
        fun hideSoftInput(view: View?) {
            // A null view does nothing, and the input method manager comes from the application
            // context, so no activity reference is needed.
            view?.apply {
                (context.applicationContext
                    .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }


    /**
     * 首部布局
     */
    private lateinit var wordsLayout: LinearLayout

    private lateinit var historyHeadLayout: RelativeLayout
    /**
     * 清楚搜索历史
     */
    private lateinit var clearTv: TextView

    /**
     * 历史搜索关键词
     */
    private lateinit var historyWordsLayout: FlowLayout

    private lateinit var hotHeadLayout: RelativeLayout

    /**
     * 热门搜索
     */
    private lateinit var hotWordsLayout: FlowLayout

    /**
     * RecyclerView
     */
    private lateinit var recyclerView: PullToRefreshRecycleView
    /**
     * 列表项
     */
    private lateinit var adapterItem: SearchVarietyItemBinder

    /**
     * 标的物适配器
     */
    private lateinit var adapter: CommonRcvAdapter<DataSearchVarietyModel>

    /**
     * 网络异常
     *
     * @property netLayout NetworkFailureLayout
     */
    private lateinit var netLayout: NetworkFailureLayout

    /**
     * 加载
     *
     * @property loadingLayout LoadingLayout
     */
    private lateinit var loadingLayout: LoadingLayout

    /**
     * 页码
     */
    private var pageIndex = 1

    /**
     * 默认热门搜索词
     */
    private val defaultHotWords = arrayListOf("利率", "美联储", "非农")

    /**
     * Uses the application context, or null when the fragment has no context yet.
     */
    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(context?.applicationContext)
    }

    override fun createViewConfig(): DataVarietySearchFragment {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.data_fragment_search
    }

    override fun initViews() {
        // The window pans instead of resizing when the keyboard opens, so the layout is not
        // squeezed.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // This order matters: the lateinit views are bound before listeners are attached and
        // before the chips are filled.
        findViews()
        setListeners()
        // Hot words come only from the fixed three-entry list; nothing here loads them remotely.
        fillHotWords(defaultHotWords)
        // 默认显示首页
        setResultMode(false)
    }

    private fun findViews() {
        contentLayout = findView(R.id.ll_content) as FrameLayout
        cancelSearchTv = findView(R.id.tv_cancel_search) as TextView
        searchView = findView(R.id.search_view) as SearchActionView
        wordsLayout = findView(R.id.ll_words) as LinearLayout
        historyHeadLayout = findView(R.id.rl_history) as RelativeLayout
        clearTv = findView(R.id.tv_clear) as TextView
        historyWordsLayout = findView(R.id.fl_history) as FlowLayout
        hotHeadLayout = findView(R.id.rl_hot) as RelativeLayout
        hotWordsLayout = findView(R.id.fl_hot) as FlowLayout
        recyclerView = findView(R.id.lv_search) as PullToRefreshRecycleView
        netLayout = findView(R.id.net_fail_layout) as NetworkFailureLayout
        loadingLayout = findView(R.id.llyt_loading) as LoadingLayout
        // adapterItem is created inside initRecyclerView, so findViews must run before anything
        // calls doSearch.
        initRecyclerView()
    }

    private fun setListeners() {
        searchView.setTextListener(object : SearchActionView.SearchTextListener {

            override fun onSubmit(searchText: String) {
                // The page is reset even when the text is rejected as empty.
                pageIndex = 1
                if (TextUtils.isEmpty(searchText)) {
                    DensityUtils.showToast(activity!!.applicationContext, "搜索内容不允许为空")
                } else {
                    doSearch(true, searchText)
                }
            }

            override fun onEmptyStateChanged(b: Boolean) {
                // Only the change to an empty box triggers a switch; becoming non-empty shows
                // nothing here, so the typed-text path handles the results.
                if (b) {
                    setResultMode(false)
                }

            }

            override fun onTextChanged(searchText: CharSequence) {
                var keyWord = searchText.toString()
                // Whitespace-only text, such as "  ", is ignored, but non-blank text is searched
                // untrimmed.
                if (!TextUtils.isEmpty(keyWord.trim())) {
                    pageIndex = 1
                    doSearch(true, searchText.toString())
                    return
                }
            }
        })

        clearTv.setOnClickListener {
            // clearSearchKeywords returns the remaining list, which is normally empty, so
            // showHistory then hides the history header and chips.
            val words = DataPrefs.clearSearchKeywords()
            showHistory(words)
        }

        netLayout.setErrorClick {
            val key = searchView.getText()
            // A retry keeps the current pageIndex and refresh flag true, with the untrimmed box
            // text.
            doSearch(true, key)
        }

        cancelSearchTv.setOnClickListener {
            activity?.finish()
        }

        // The container takes focus so the search box loses it and the keyboard closes; returning
        // false lets children still handle the touch.
        contentLayout.setOnTouchListener { v, event ->
            contentLayout.isFocusable = true
            contentLayout.isFocusableInTouchMode = true
            contentLayout.requestFocus()
            hideSoftInput(contentLayout)
            false
        }

    }

    /**
     * 切换搜索结果显示模式
     * [isResultMode]: 是 显示搜索结果，否 显示历史搜索和热门搜索
     */
    private fun setResultMode(isResultMode: Boolean) {
        if (isResultMode) {
            // 显示结果
            recyclerView.setVisibility(View.VISIBLE)
            // Only the word panel is hidden here; the loading and failure views are left as they
            // are.
            wordsLayout.setVisibility(View.GONE)
        } else {
            // 图标 loading 网络异常和结果隐藏
            recyclerView.setVisibility(View.GONE)
            // 首页显示
            val historyWords = DataPrefs.getSearchKeywords()
            // History is reread from DataPrefs on every return to the panel, so keywords saved
            // meanwhile appear.
            showHistory(historyWords)
            wordsLayout.setVisibility(View.VISIBLE)
            // The hot section is shown again because fillSearchWord may have hidden it.
            hotHeadLayout.setVisibility(View.VISIBLE)
            hotWordsLayout.setVisibility(View.VISIBLE)
            loadingLayout.setVisibility(View.GONE)
            netLayout.setVisibility(View.GONE)
        }
    }

    private fun initRecyclerView() {
        // A single binder instance serves every row, so the keyword set in doSearch applies to the
        // whole list.
        adapterItem = SearchVarietyItemBinder(activity!!)
        //适配器
        adapter = createAdapter()
        recyclerView.setLFRecyclerViewListener(object : PullToRefreshRecycleView.OnRefreshLoadListener {

            override fun onLoadMore() {
                val key = searchView.getText()
                // The page advances before the request, so page 1 becomes 2 for the first
                // load-more, and the text is trimmed here, unlike the typed-text path.
                pageIndex++
                doSearch(false, key.trim())
            }

            // Pull-to-refresh is turned off below, so this callback stays empty.
            override fun onRefresh() {}

            override fun onScrollChanged() {

            }
        })

        recyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        recyclerView.setLoadMore(true)
        // Load-more is enabled and fires automatically at the list end, which drives onLoadMore.
        recyclerView.setRefresh(false)
        recyclerView.initLoadMoreState()
        recyclerView.setAutoLoadMore(true)
        //动画
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.setAdapter(adapter)
    }

    /**
     * 显示加载中
     */
    override fun resetCountryFilter() {
        // Despite its interface name, this puts the screen into the loading state, leaving only
        // the loading layout visible.
        wordsLayout.setVisibility(View.GONE)
        loadingLayout.setVisibility(View.VISIBLE)
        netLayout.setVisibility(View.GONE)
        recyclerView.setVisibility(View.GONE)
    }


    /**
     * 加载历史搜索
     */
    private fun showHistory(words: ArrayList<String>) {
        // Old chips are removed first so that calls made on each return to the panel do not
        // duplicate them.
        historyWordsLayout.removeAllViews()
        for (text in words) {
            addWordView(text, historyWordsLayout)
        }
        // An empty list hides both the history header and the chip area.
        if (words.size > 0) {
            historyHeadLayout.setVisibility(View.VISIBLE)
            historyWordsLayout.setVisibility(View.VISIBLE)
        } else {
            historyHeadLayout.setVisibility(View.GONE)
            historyWordsLayout.setVisibility(View.GONE)
        }
    }

    /**
     * 加载热词
     *
     * @param words List<String>
     */
    private fun fillHotWords(words: ArrayList<String>) {
        hotWordsLayout.removeAllViews()
        // The header is shown unconditionally, even for an empty list.
        hotHeadLayout.setVisibility(View.VISIBLE)
        for (text in words) {
            addWordView(text, hotWordsLayout)
        }
    }

    private fun addWordView(text: String?, contentLl: FlowLayout) {
        // Null entries are skipped so that a bad history value adds no blank chip.
        if (text == null) {
            return
        }
        var view: View? = null
        // Words under three characters use the short chip layout; for example, "利率" (length 2)
        // takes the first branch, while "美联储" (length 3) takes the second.
        if (text.length < 3) {
            view = LayoutInflater.from(activity!!).inflate(R.layout.data_item_search_word, null)
        } else {
            view = LayoutInflater.from(activity!!).inflate(R.layout.data_item_search_word_a, null)
        }
        val tvWord = view!!.findViewById(R.id.tv_word) as TextView
        tvWord.setText(text)
        tvWord.setOnClickListener {
            fillSearchWord(it)
        }
        // The background comes from the skin manager so that chips follow the active skin.
        tvWord.setBackground(SkinManager.getInstance().getDrawable(R.drawable.data_bg_search_label_item))
        contentLl.addView(view)
    }

    /**
     * 填充搜索词
     *
     * @param v View
     */
    private fun fillSearchWord(v: View) {
        pageIndex = 1
        // Chip text is trimmed before going into the box, and doSearch is not called directly
        // here.
        val keyword = (v as TextView).text.toString().trim()
        searchView.setText(keyword)
        // Only the chip areas are hidden, while their headers stay visible.
        historyWordsLayout.setVisibility(View.GONE)
        hotWordsLayout.setVisibility(View.GONE)
    }

    /**
     * 执行搜索
     *
     * @param isRefresh 是否是刷新
     * @param keyword   搜索关键字
     */
    private fun doSearch(isRefresh: Boolean, keyword: String) {
        // The keyword is set on the binder before the request, so the rows bound next use it.
        adapterItem.setKeyword(keyword)

        // The box is updated only when the text differs, which avoids resetting it with identical
        // text.
        if (!TextUtils.equals(keyword, searchView.getText())) {
            searchView.setText(keyword)
        }
        // The cursor moves to the end of the keyword so typing continues after it.
        searchView.setSelection(keyword.length)
        (presenter as SearchPresenter).search(isRefresh, keyword, pageIndex, 10)
    }

    /**
     * 创建搜索结果适配器
     *
     * @return CommonRcvAdapter<DataSearchVarietyModel>
     */
    private fun createAdapter(): CommonRcvAdapter<DataSearchVarietyModel> {
        // The adapter starts with no data. Every item type maps to the same adapterItem, so
        // adapterItem must exist before rows are created.
        return object : CommonRcvAdapter<DataSearchVarietyModel>(null) {
            override fun createItem(type: Any): SearchVarietyItemBinder {
                return adapterItem
            }
        }
    }
}
