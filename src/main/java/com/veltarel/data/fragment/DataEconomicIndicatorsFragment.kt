/*
 * Shows a scrollable row of country tabs and a more-country button that opens a selection popup.
 * Below them is a pull-to-refresh list of economic indicators for the selected country. initViews
 * registers for skin events, binds views and listeners, then asks CountryPresenter for countries
 * and indicators. Results come back through the EconomicIndicatorsView callbacks, which fill the
 * tabs, store the company list and switch between the loading, list and failure layouts.
 * selectedCountry is the shared state: tab taps, popup picks, retries and refreshes all load
 * indicators for it, and each load clears the adapter first.
 */
package com.veltarel.data.fragment

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.feng.skin.manager.loader.SkinManager

import com.welnolin.finance.mvp.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.veltarel.core.model.GlobalState
import com.veltarel.data.R
import com.veltarel.data.adapter.DataEconomicIndicatorsRefreshAdapter
import com.veltarel.data.contract.EconomicIndicatorsView
import com.veltarel.data.model.CompanyItemModel
import com.veltarel.data.model.CountryIndicatorItem
import com.veltarel.data.model.DataCountryModel
import com.veltarel.data.presenter.CountryPresenter
import com.veltarel.data.widget.CountrySelectPopup
import com.veltarel.data.widget.DataTabCountryLayout

import de.greenrobot.event.EventBus

import java.util.LinkedList

import org.ellalix.router.event.SkinChangedEvent
import org.ellalix.utils.AppContextHolder
import org.ellalix.utils.DensityUtils
import org.ellalix.widget.LoadingLayout
import org.ellalix.widget.NetworkFailureLayout
import org.ellalix.widget.pulltorefreshrecycleview.PullToRefreshRecycleView

/**
 * 经济指标Fragment
 */
class DataEconomicIndicatorsFragment : BaseFragment<CountryPresenter>(), EconomicIndicatorsView,
    DataTabCountryLayout.TabCountryListener, CountrySelectPopup.CountrySelectListener {

    /**
     * 国家TAB的根布局
     */
    private lateinit var countryRootLayout: ConstraintLayout
    /**
     * TAB ，国家切换
     */
    private lateinit var countryTabs: DataTabCountryLayout
    /**
     * 国家TAB下方的横线
     */
    private lateinit var viewCountryLine: View
    /**
     * 更多国家布局
     */
    private lateinit var clEconomicMoreCountry: ConstraintLayout
    /**
     * 更多国家的圆形布局
     */
    private lateinit var viewEconomicMoreCountry: View
    /**
     * 更多国家的图片
     */
    private lateinit var ivEconomicMoreCountry: ImageView
    /**
     * 更多国家的文案
     */
    private lateinit var tvEconomicMoreCity: TextView
    /**
     * 下拉刷新列表
     */
    private lateinit var economicList: PullToRefreshRecycleView
    /**
     * 网络错误
     */
    private lateinit var netFailLayout: NetworkFailureLayout
    /**
     * 加载框
     */
    private lateinit var loadingView: LoadingLayout

    /**
     * 列表适配器
     */
    private lateinit var indicatorsAdapter: DataEconomicIndicatorsRefreshAdapter
    /**
     * 国家选择弹框
     */
    private var countryPopup: CountrySelectPopup? = null

    /**
     * 企业列表
     */
    private var companyList: LinkedList<CompanyItemModel>? = null

    /**
     * 每个TAB的宽度
     */
    private val itemWidth by lazy { (GlobalState.screenWidth - DensityUtils.dp2px(context,32f)) / 6 }

    /**
     * Initial value of selectedCountry; the tab whose country name matches it is selected once the
     * tab list arrives.
     */
    private val DEFAULT_COUNTRY = "美国"

    /**
     * 当前选中的国家
     */
    private var selectedCountry: String = DEFAULT_COUNTRY

    override fun getLayoutId(): Int = R.layout.data_fragment_layout_economic_indicators

    override fun createPresenter(): CountryPresenter = CountryPresenter(AppContextHolder.getAppContext())

    override fun createViewConfig(): EconomicIndicatorsView = this

    /**
     * Order matters here. Views and the adapter must exist before loadData, because loadIndicators
     * clears indicatorsAdapter and toggles the loading layout. The isRegistered check avoids
     * registering twice when the view is rebuilt.
     */
    override fun initViews() {

        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }

        initViews3()

        loadData()
    }

    private fun loadData() {
        (this.presenter as CountryPresenter).loadCountries()
        loadIndicators()
    }

    /**
     * 初始化Views
     */
    private fun initViews3() {
        countryRootLayout = findView(R.id.cl_country_root)
        /**
         * TAB ，国家切换
         */
        initCountryTabs()
        /**
         * 国家TAB下方的横线
         */
        viewCountryLine = findView(R.id.view_country_line)
        /**
         * 更多国家的圆形布局
         */
        viewEconomicMoreCountry = findView(R.id.view_economic_more_country)
        /**
         * 更多国家的图片
         */
        ivEconomicMoreCountry = findView(R.id.iv_economic_more_country)
        /**
         * 更多国家的文案
         */
        tvEconomicMoreCity = findView(R.id.tv_economic_more_city)
        /**
         * 更多国家布局
         */
        clEconomicMoreCountry = findView(R.id.cl_economic_more_country)
        /**
         * 大小和TAB一样大
         */
        val constraintLayoutParams = clEconomicMoreCountry.layoutParams
        // Makes the more-country button as wide as one tab. itemWidth is (screen width minus 32dp)
        // divided by 6 in whole pixels: for example, a 1080px screen at density 3 gives (1080 -
        // 96) / 6 = 164px.
        constraintLayoutParams.width = itemWidth
        clEconomicMoreCountry.layoutParams = constraintLayoutParams
        // Starts in the unchecked style; a click checks it, and popup dismissal unchecks it again.
        setCountryMoreChecked(false)
        /**
         * 网络错误
         */
        netFailLayout = findView(R.id.net_fail_layout)
        /**
         * 加载框
         */
        loadingView = findView(R.id.llyt_loading)

        // Must run before bindListeners, which attaches the refresh listener to the economicList
        // assigned inside it.
        initRecyclerView()

        bindListeners()
    }

    /**
     * 设置国家更多的选中和未选中状态
     * @param checked true：选中
     */
    private fun setCountryMoreChecked(checked: Boolean) {
        // The checked background, font and text color need a context, so with no attached context
        // only the icon changes.
        if (checked) {
            context?.let {
                //选中
                viewEconomicMoreCountry.background =  SkinManager.getInstance()
                        .getDrawable(R.drawable.bg_economic_country_circle_check)
                tvEconomicMoreCity.typeface = Typeface.createFromAsset(it.assets, "koudai_mid_bold.ttf")
                tvEconomicMoreCity.setTextColor(ContextCompat.getColor(it, R.color.public_white_color))
                tvEconomicMoreCity.background = ContextCompat.getDrawable(it, R.drawable.bg_economic_country_text_check)
            }

            ivEconomicMoreCountry.setBackgroundResource(R.drawable.data_ic_economic_more_city_check)
        } else {
            // The unchecked icon has separate day and night drawables chosen by SkinManager's
            // night mode, while the circle and text color come from skinned resources.
            if (SkinManager.getInstance().isNightMode() == false) {
                ivEconomicMoreCountry.setBackgroundResource(R.drawable.data_ic_economic_more_city_uncheck_day)
            } else {
                ivEconomicMoreCountry.setBackgroundResource(R.drawable.data_ic_economic_more_city_uncheck_night)
            }

            viewEconomicMoreCountry.background = SkinManager.getInstance().getDrawable(R.drawable.bg_economic_country_circle_uncheck)
            tvEconomicMoreCity.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvEconomicMoreCity.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text))
            tvEconomicMoreCity.background = null
        }
    }

    /**
     * 事件绑定
     */
    private fun bindListeners() {
        // A click checks the button, creates the popup if needed, and shows it below
        // viewCountryLine only once setCompanyList has supplied a list.
        clEconomicMoreCountry.setOnClickListener {
            setCountryMoreChecked(true)
            val countryTopViewHeight = this@DataEconomicIndicatorsFragment.countryRootLayout.height
            // Space between the line's bottom and the root's bottom: for example, a root height of
            // 120px and a line bottom of 100px give 20px. It is used only when the popup is first
            // created.
            val yOffset = countryTopViewHeight - viewCountryLine.bottom
            showCountryPopup(yOffset)

            this@DataEconomicIndicatorsFragment.companyList?.let {companyList ->
                countryPopup?.let {
                    it.setCompanyList(companyList as MutableList<CompanyItemModel>)
                    it.showAt(viewCountryLine)
                }
            }
        }
        economicList.setLFRecyclerViewListener(object : PullToRefreshRecycleView.OnRefreshLoadListener {
            // Countries are reloaded only while companyList is null or empty. Indicators always
            // reload, with the pull header instead of the full loading layout.
            override fun onRefresh() {
                //下拉刷新
                if (companyList?.isEmpty()?:true) {
                    (presenter as CountryPresenter).loadCountries()
                }
                loadIndicators(false)
            }

            override fun onLoadMore() {
            }

            override fun onLoadFinished() {
            }
        })
        // Retry ignores the status value it receives and reloads countries and indicators with the
        // loading layout.
        netFailLayout.setErrorClick {
            eventNetReset -> onRetryClick(eventNetReset)
        }
    }

    /**
     * 重新加载
     */
    private fun onRetryClick(eventNetReset: Int) {
        (presenter as CountryPresenter).loadCountries()
        loadIndicators()
    }

    private fun showCountryPopup(yOffset:Int) {
        context?.let {
            // The popup is built once and reused, so the yOffset from the first click stays in
            // effect. Without a context, nothing is created.
            if (countryPopup == null) {
                countryPopup = CountrySelectPopup(it, yOffset)
                countryPopup?.setListener(this)
            }
        }
    }

    /**
     * 加载经济指标列表
     */
    private fun loadIndicators(isShowProgress: Boolean = true) {
        // isShowProgress is false only for pull-to-refresh, where the list stays visible during
        // the request.
        if (isShowProgress) {
            showLoading()
        }
        // Clears the current rows before each request, so the previous country's indicators are
        // gone while the new ones load.
        indicatorsAdapter.getData()?.let {
            (it as MutableList<CountryIndicatorItem>).clear()
            indicatorsAdapter.notifyDataSetChanged()
        }
        (presenter as CountryPresenter).loadIndicators(selectedCountry)
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        economicList = findView(R.id.rv_data_economic_list)
        context?.let {
            // indicatorsAdapter is assigned only when a context is attached, so initViews must run
            // while attached, or setAdapter below reads an uninitialized lateinit and throws.
            indicatorsAdapter = DataEconomicIndicatorsRefreshAdapter(it)
        }
        /**
         * 启动刷新
         */
        economicList.setRefresh(true)
        economicList.showLoadMoreView()
        economicList.setHasFixedSize(false)

        economicList.setLayoutManager(LinearLayoutManager(activity))

        economicList.setAdapter(indicatorsAdapter)
    }

    /**
     * 初始化country tab
     */
    private fun initCountryTabs() {
        countryTabs = findView(R.id.tab_country_indicators)
        countryTabs.setTabWidth(itemWidth)
        // Hides the selection underline and gives the ripple the transparent color. Scrollable
        // mode lets tabs beyond the roughly six that fit scroll sideways.
        countryTabs.setSelectedTabIndicator(null)
        countryTabs.setTabRippleColorResource(R.color.public_trans)
        countryTabs.setTabMode(TabLayout.MODE_SCROLLABLE)
        countryTabs.setTabCountrySelectListener(this)
    }

    /**
     * 主题变化监听
     */
    fun onEvent(event: SkinChangedEvent?) {
        // EventBus calls this for SkinChangedEvent. It re-skins the tabs and rows, and keeps the
        // more-country button checked only while the popup is showing.
        countryTabs?.let {
            // 同步当前皮肤
            it.refreshTabs()
        }

        indicatorsAdapter?.refreshData()

        setCountryMoreChecked(countryPopup?.isShowing?:false)
    }

    override fun showTip(error: String ) {
    }

    /**
     * Each of the three show methods leaves exactly one of the loading, failure and list layouts
     * visible.
     */
    private fun showLoading() {
        loadingView.visibility = View.VISIBLE
        netFailLayout.visibility = View.GONE
        economicList.visibility = View.GONE
    }

    private fun showList() {
        loadingView.visibility = View.GONE
        netFailLayout.visibility = View.GONE
        economicList.visibility = View.VISIBLE
    }

    private fun showNetFail(status: Int) {
        loadingView.visibility = View.GONE
        netFailLayout.visibility = View.VISIBLE
        netFailLayout.setStatus(status)
        economicList.visibility = View.GONE
    }

    override fun showCountryTabs(data: MutableList<DataCountryModel>) {
        countryTabs.setTabDataList(data)
        // Reselects selectedCountry 200 ms after the new tab list is set, so the highlighted tab
        // follows the current selection.
        countryTabs.postDelayed( {
            this@DataEconomicIndicatorsFragment.countryTabs.selectCountry(this@DataEconomicIndicatorsFragment.selectedCountry)
        } , 200)
    }

    /**
     * The stored list feeds the popup on each more-country click and decides whether
     * pull-to-refresh reloads countries.
     */
    override fun setCompanyList(datCountryList: LinkedList<CompanyItemModel>) {
        this.companyList = datCountryList
    }

    /**
     * Ends the refresh with false, switches to the failure layout with status 0 and shows the
     * message as a toast.
     */
    override fun showError(error: String) {
        economicList.stopRefresh(false)
        showNetFail(0)
        DensityUtils.showToast(context, error)
    }

    override fun showIndicators(data: MutableList<CountryIndicatorItem>) {
       economicList.stopRefresh(true)

        // showList runs first. If both the adapter and the new data are empty, the failure layout
        // with status 1 replaces it; otherwise the rows are set.
        showList()

        if (indicatorsAdapter.getData().isEmpty() && data.isEmpty()) {
            showNetFail(1)
        } else {
            indicatorsAdapter.setData(data)
        }

    }

    /**
     * Pairs with the registration in initViews, so skin events stop reaching this fragment once
     * its views are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Popup choice: moves the tab row to the chosen country, then records it and reloads with the
     * loading layout.
     */
    override fun onCompanySelected(country: String) {
        countryTabs.selectCountry(country)
        selectedCountry = country
        loadIndicators()
    }

    /**
     * Popup dismissal returns the more-country button to its unchecked style.
     */
    override fun onDismissed() {
        setCountryMoreChecked(false)
    }

    /**
     * Tab choice: the tab row is not touched here; only selectedCountry and the indicator list
     * change.
     */
    override fun onCountrySelected(country: String) {
        selectedCountry = country
        loadIndicators()
    }

    companion object {
        @JvmStatic
        fun newInstance(): DataEconomicIndicatorsFragment = DataEconomicIndicatorsFragment()
    }
}
