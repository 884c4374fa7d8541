/*
 * Extends the Material TabLayout so that a pluggable TabAdapter builds the tabs from a list of
 * titles and gives each tab a custom view held in a ViewHolder. The adapter comes from a class
 * name in XML, created by reflection, or from setTabAdapter. Attaching it registers the listener
 * that forwards selection events to the adapter's abstract hooks. Tab selection is always posted
 * to run later, and an optional ViewPager is kept in step both ways.
 */
package org.veltarel.finance.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.welnolin.middleware.R
import com.google.android.material.tabs.TabLayout

class CommonTabLayout : TabLayout {

    private var tabAdapter: TabAdapter<*>? = null
    private var viewPager: ViewPager? = null
    /**
     * This is the last requested selection. A value of -1 makes the next reselect of a tab act as
     * a first selection.
     */
    private var selectPosition = 0

    //前两个为每个item间的间距和距离两端的距离
    private var tabSpace = 0f
    private var tabStartEndSpace = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        context?.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout)?.let { ui ->
            ui.getString(R.styleable.CommonTabLayout_tabAdapter)?.let { tabAdapterName ->
                val adapterClazz = Class.forName(tabAdapterName)
                // The class needs a no-argument constructor, and a bad class name or cast throws
                // during inflation.
                tabAdapter = adapterClazz.newInstance() as TabAdapter<*>
                tabAdapter?.attachTo(this)
            }
            tabSpace = ui.getDimension(R.styleable.CommonTabLayout_tabSpace, 0f)
            tabStartEndSpace = ui.getDimension(R.styleable.CommonTabLayout_tabStartEndSpace, 0f)
            //在xml中设置标题
            ui.getString(R.styleable.CommonTabLayout_tabTitles)?.let { tabTitles ->
                val tabTitleList = tabTitles.split(",")
                // Titles are comma-separated, so "A,B,C" becomes three tabs. They are applied only
                // when an adapter was named above, because tabAdapter is otherwise null.
                tabAdapter?.setTabTitles(tabTitleList)
            }
            //设置初始时选中的指定tab
            ui.getInt(R.styleable.CommonTabLayout_tabDefaultSelectPosition, 0).apply {
                // 默认选中的tab
                selectPosition = this
                // The selection is posted so that it runs after the tabs built above are in place.
                selectTabDeferred(selectPosition)
            }

            ui.recycle()
        }
    }

    /**
     * 选中指定tab方法
     */
    fun setSelectPosition(position: Int) {
        selectPosition = position
        selectTabDeferred(position)
    }

    private fun selectTabDeferred(position: Int) {
        // This runs on a later UI pass. An out-of-range position yields a null tab, and then
        // nothing happens.
        post {
            getTabAt(position)?.select()
        }
    }

    /**
     * 默认选中的tab
     */
    fun getDefaultSelectPosition(): Int {
        return selectPosition
    }

    fun setTabAdapter(tabAdapter: TabAdapter<*>) {
        this.tabAdapter = tabAdapter
        this.tabAdapter?.attachTo(this)
    }

    fun getTabAdapter(): TabAdapter<*>? {
        return tabAdapter
    }

    fun setViewPager(vp: ViewPager) {
        viewPager = vp
        // Page changes select the matching tab. The other direction, from tab to pager, is handled
        // in TabAdapter.attachTo.
        viewPager?.addOnPageChangeListener(ViewPagerListener())
    }

    inner class ViewPagerListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            val tab = getTabAt(position)
            this@CommonTabLayout.selectTab(tab)
        }

    }


    /**
     * 选中指定的tab
     */
    fun choosePosition(position: Int) {
        selectTabDeferred(position)
    }

    /**
     * tab适配器
     */
    abstract class TabAdapter<VH : ViewHolder> {

        private var tabTitles: List<String>? = null
        /**
         * This is set by attachTo, which must run before setTabTitles, or the lateinit access
         * throws.
         */
        private lateinit var mTabLayout: CommonTabLayout

        private var listener: OnTabSelectCallback? = null
        // 存储viewHolder的Map
        private val viewHolders: MutableMap<Int, VH> = LinkedHashMap()

        /**
         * Registers one listener. On selection it moves the ViewPager to the tab's position, calls
         * the adapter hook with that tab's holder and reports the title to the callback.
         */
        fun attachTo(tabLayout: CommonTabLayout) {
            mTabLayout = tabLayout
            mTabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab?) {
                    val position = tab?.position ?: 0
                    tabLayout.viewPager?.currentItem = position
                    this@TabAdapter.onTabSelected(tab, viewHolders[tab?.position])
                    tabTitles?.let {
                        // tabTitles must have an entry at position, which holds when the tabs were
                        // built from it.
                        listener?.onTabSelect(position, it[position])
                    }

                }

                override fun onTabUnselected(tab: Tab?) {
                    this@TabAdapter.onTabUnselected(tab, viewHolders[tab?.position])
                }

                override fun onTabReselected(tab: Tab?) {
                    // With selectPosition at -1, reselecting counts as a first selection: the
                    // position is recorded and the full selection path runs, including the pager
                    // sync.
                    if (tabLayout.selectPosition == -1) {
                        tab?.let {
                            tabLayout.selectPosition = it.position
                        }

                        onTabSelected(tab)
                    } else {
                        this@TabAdapter.onTabReselected(tab, viewHolders[tab?.position])
                    }
                }
            })
        }

        /**
         * Subclasses return a TabLayout mode to apply on rebuild, and -1 keeps the current mode.
         */
        open fun getTabMode(): Int = -1

        fun setTabTitles(tabList: List<String>) {
            // Tabs are rebuilt only when the titles change: when there are no titles yet, when the
            // count differs, or when any title differs.
            var isTitleUpdate = (tabTitles == null || tabTitles!!.size != tabList.size)

            if (!isTitleUpdate) {
                val len = tabTitles!!.size - 1
                for (i in 0..len) {
                    if (!TextUtils.equals(tabTitles!![i], tabList[i])) {
                        isTitleUpdate = true
                        break
                    }
                    // Also rebuild when the tab at this index is missing, for example after it was
                    // removed outside the adapter.
                    if (mTabLayout.getTabAt(i) == null) {
                        isTitleUpdate = true
                        break
                    }
                }
            }

            if (isTitleUpdate) {
                // Holders are dropped together with the tabs, so positions map only to the new
                // set.
                viewHolders.clear()
                mTabLayout.removeAllTabs()
                tabTitles = tabList
                if (getTabMode() != -1) {
                    mTabLayout.tabMode = getTabMode()
                }

                buildTabs(tabList)
            }
        }

        private fun buildTabs(list: List<String>) {
            list.forEachIndexed { index, title ->
                val tab = mTabLayout.newTab()
                val vh = createViewHolder(title, tab.view as LinearLayout, index)
                // Holders are keyed by index, which matches tab.position for the listener lookups.
                viewHolders[index] = vh
                tab.customView = vh.rootView
                mTabLayout.addTab(tab)
            }
        }


        abstract fun onTabSelected(tab: Tab?, vh: VH?)
        abstract fun onTabUnselected(tab: Tab?, vh: VH?)
        abstract fun onTabReselected(tab: Tab?, vh: VH?)
        abstract fun createViewHolder(title: String, parent: LinearLayout?, position: Int): VH
    }

    abstract class ViewHolder(val rootView: View)

    interface OnTabSelectCallback {
        fun onTabSelect(postion: Int, title: String)
    }

}
