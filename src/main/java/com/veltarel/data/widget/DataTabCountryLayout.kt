/*
 * TabLayout in which each tab shows a country logo, a name and a circular background, built from a
 * DataCountryModel list. setTabDataList rebuilds all tabs and stores the list, and refreshTabs
 * rebuilds them from that stored list. setTabWidth must be called before either, because the width
 * is applied only when tab views are inflated. Each constructor registers the same listener:
 * selection and reselection restyle the tab's custom view as checked, unselection restyles it as
 * unchecked, and selection also reports the country at that tab's position. selectCountry maps a
 * name to a position and selects that tab, which runs the same listener.
 */
package com.veltarel.data.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DecodeFormat
import com.google.android.material.tabs.TabLayout
import com.veltarel.data.R
import com.veltarel.data.model.DataCountryModel
import cn.feng.skin.manager.loader.SkinManager
import org.ellalix.img.ImageLoader
import org.ellalix.log.LogUtils

class DataTabCountryLayout:TabLayout {

    /**
     * Lets selection callbacks and selectCountry map tab positions back to countries; index i
     * matches tab i because tabs are added in list order.
     */
    private var countryList:List<DataCountryModel>? = null
    /**
     * Pixel width for each tab's custom view. It defaults to 0 and is written into the layout
     * params by applyTabWidth.
     */
    private var tabWidth:Int = 0

    private var tabSelectListener:TabCountryListener? = null

    /**
     * All three constructors add an identical listener, so any change to tab styling or callbacks
     * has to be made in each one.
     */
    constructor(context: Context):super(context){
        addOnTabSelectedListener(object :OnTabSelectedListener{
            override fun onTabSelected(tab: Tab?) {

                LogUtils.v("TestTabSelect","=onTabSelected=tab: ${tab?.position}==")
                val tabView = tab?.customView
                if (tabView != null) {
                    this@DataTabCountryLayout.setCircleBackground(tabView,true)
                    this@DataTabCountryLayout.setTextStyle(tabView,true)
                }
                // When setTabDataList adds the first tab, TabLayout selects it automatically, so
                // this fires with the first country. countryList is assigned before the loop, so
                // this lookup sees the new list.
                if (tab != null && countryList!= null) {
                    tabSelectListener?.onCountrySelected(countryList!![tab.position].country)
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                //每次只有两个状态：选中，未选中
                val tabView = tab?.customView
              if (tabView != null) {
                  this@DataTabCountryLayout.setCircleBackground(tabView,false)
                  this@DataTabCountryLayout.setTextStyle(tabView,false)
              }
            }
            // Reselection re-applies the checked style but reports nothing to tabSelectListener.
            override fun onTabReselected(tab: Tab?) {
                LogUtils.v("TestTabSelect","=onTabReselected=tab: ${tab?.position}==")
                val tabView = tab?.customView
                if (tabView != null) {
                    this@DataTabCountryLayout.setCircleBackground(tabView,true)
                    this@DataTabCountryLayout.setTextStyle(tabView,true)
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?):super(context,attrs){
        addOnTabSelectedListener(object :OnTabSelectedListener{
            override fun onTabSelected(tab: Tab?) {

                LogUtils.v("TestTabSelect","=onTabSelected=tab: ${tab?.position}==")
                val tabView = tab?.customView
                if (tabView != null) {
                    this@DataTabCountryLayout.setCircleBackground(tabView,true)
                    this@DataTabCountryLayout.setTextStyle(tabView,true)
                }
                // The position indexes countryList directly, which works because setTabDataList
                // creates exactly one tab per element.
                if (tab != null && countryList!= null) {
                    tabSelectListener?.onCountrySelected(countryList!![tab.position].country)
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                //每次只有两个状态：选中，未选中
                val tabView = tab?.customView
                if (tabView != null) {
                    this@DataTabCountryLayout.setCircleBackground(tabView,false)
                    this@DataTabCountryLayout.setTextStyle(tabView,false)
                }
            }
            // Same as the first constructor: the checked style is restored and no country is
            // reported.
            override fun onTabReselected(tab: Tab?) {
                LogUtils.v("TestTabSelect","=onTabReselected=tab: ${tab?.position}==")
                val tabView = tab?.customView
                if (tabView != null) {
                    this@DataTabCountryLayout.setCircleBackground(tabView,true)
                    this@DataTabCountryLayout.setTextStyle(tabView,true)
                }
            }
        })
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
        addOnTabSelectedListener(object :OnTabSelectedListener{
            override fun onTabSelected(tab: Tab?) {

                LogUtils.v("TestTabSelect","=onTabSelected=tab: ${tab?.position}==")
                val tabView = tab?.customView
                if (tabView != null) {
                    this@DataTabCountryLayout.setCircleBackground(tabView,true)
                    this@DataTabCountryLayout.setTextStyle(tabView,true)
                }
                if (tab != null && countryList!= null) {
                    tabSelectListener?.onCountrySelected(countryList!![tab.position].country)
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                //每次只有两个状态：选中，未选中
                val tabView = tab?.customView
                if (tabView != null) {
                    this@DataTabCountryLayout.setCircleBackground(tabView,false)
                    this@DataTabCountryLayout.setTextStyle(tabView,false)
                }
            }
            // Same as the first constructor: the checked style is restored and no country is
            // reported.
            override fun onTabReselected(tab: Tab?) {
                LogUtils.v("TestTabSelect","=onTabReselected=tab: ${tab?.position}==")
                val tabView = tab?.customView
                if (tabView != null) {
                    this@DataTabCountryLayout.setCircleBackground(tabView,true)
                    this@DataTabCountryLayout.setTextStyle(tabView,true)
                }
            }
        })
    }

    fun setTabCountrySelectListener(listener:TabCountryListener){
        tabSelectListener = listener
    }

    /**
     * 用已有的数据重新生成tab
     */
    fun refreshTabs(){
        // Does nothing until setTabDataList has run once. Because rebuilding reinflates every tab
        // view, a tabWidth set since then takes effect.
        if (countryList != null) {
            setTabDataList(countryList!!)
        }
    }

    /**
     * 设置真实的数据源
     */
    fun setTabDataList(countryList:List<DataCountryModel>){
        // Old tabs are cleared first, so repeated calls replace the tabs rather than append to
        // them.
        removeAllTabs()
       this.countryList = countryList
        for (itemData in countryList){
            val tab = newTab()
            // Zeroing the tab view's minimum width and padding leaves the custom view's tabWidth
            // to decide the tab's size.
            tab.view.minimumWidth = 0
            tab.view.setPadding(0,0,0,0)

            val tabView = getTabCountryView()
            // Every tab starts unchecked; the checked style comes only from the selection
            // listener.
            bindTabView(tabView,itemData.country,itemData.logo,false)
            tab.customView = tabView  //需要在addTab之前设置
            addTab(tab)

        }
    }

    /**
     * 选中指定国家tab
     */
    fun selectCountry(country:String){
        // If names repeat, the last match wins; with no match, position stays -1 and nothing is
        // selected. Example: for the list [A, B, A] and country A, position ends as 2.
        var position = -1
        countryList?.forEachIndexed { index, itemData ->
            if(TextUtils.equals(country,itemData.country)){
                position = index
            }
        }
        if (position >= 0) {
           selectTab(position)
        }
    }

    /**
     * 选中指定position tab
     */
    private fun selectTab(position: Int) {
        // An out-of-range position returns null here and is ignored.
        if (getTabAt(position) != null) {
              val selectedTab = getTabAt(position)
            selectedTab?.select()
        }
    }

    /**
     * 设置tab宽度，单位px
     */
    fun setTabWidth(width:Int){
        // Only stored; it affects tabs built afterwards by setTabDataList or refreshTabs.
        tabWidth = width
    }

    /**
     * 获取一个tab容器实例
     */
    private fun getTabCountryView():View{
        // Inflated with this layout as parent but not attached to it, so layoutParams is non-null
        // when applyTabWidth reads it.
        val tabView = LayoutInflater.from(context).inflate(R.layout.data_layout_tab_economic_country,this,false)
        applyTabWidth(tabView)
        return tabView
    }

    private fun applyTabWidth(tabView: View) {
        val layoutParams = tabView.layoutParams
        // Replaces whatever width the inflated layout declared.
        layoutParams.width = tabWidth
        tabView.layoutParams = layoutParams
    }

    /**
     * 设置一个tab容器的属性
     * @param tabView tab容器
     * @param country 国家名字
     * @param countryLogo 国家logo url
     * @param selected tab是否被选中
     */
    private fun bindTabView(tabView:View,country:String,countryLogo:String,selected:Boolean){
        // Applies the same two styling calls the listener uses, plus the name text and the
        // one-time logo load.
        setCircleBackground(tabView,selected)
        loadLogo(tabView,countryLogo)
        setCountryName(tabView,country,selected)
        setTextStyle(tabView,selected)
    }

    /**
     * 设置icon环形背景
     */
    private fun setCircleBackground(tabView: View,isSelected:Boolean){
        // Both ring drawables are resolved through SkinManager rather than from the context.
        val bgView = tabView.findViewById<View>(R.id.view_tab_bg_economic_country)
        if (isSelected) {
                bgView.background = SkinManager.getInstance().getDrawable(R.drawable.bg_economic_country_circle_check)
        }else {
            bgView.background = SkinManager.getInstance().getDrawable(R.drawable.bg_economic_country_circle_uncheck)
        }
    }

    /**
     * 设置国家名字
     */
    private fun setCountryName(tabView: View,countryName:String,selected:Boolean){
        val tvName = tabView.findViewById<TextView>(R.id.tv_tab_economic_country)
        tvName.text = countryName
    }

    /**
     * TextView样式
     */
    private fun setTextStyle(tabView: View,isSelected:Boolean){
        val tvName = tabView.findViewById<TextView>(R.id.tv_tab_economic_country)
        if (isSelected) {

            // The font is read from assets again on every selection; createFromAsset throws if the
            // file is missing.
            val typeface = Typeface.createFromAsset(context.assets,"koudai_mid_bold.ttf")

            tvName.typeface = typeface
            //字体颜色
            val textColor = ContextCompat.getColor(context,R.color.public_white_color)
            tvName.setTextColor(textColor)
            //文字背景
            val textBg = ContextCompat.getDrawable(context,R.drawable.bg_economic_country_text_check)
            tvName.background = textBg
        }else {
            // Resets every property the checked branch sets, so toggling back and forth leaves no
            // leftover style.
            tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvName.setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_sub_text))
            tvName.background = null
        }
    }

    /**
     * 加载国家图标
     */
    private fun loadLogo(tabView: View,logoUrl:String){
       val ivLogo = tabView.findViewById<ImageView>(R.id.iv_tab_economic_country)

        // Loads without animation, uses the unchecked ring as placeholder, crops to a circle and
        // decodes as RGB_565, which uses two bytes per pixel instead of four for ARGB_8888.
        val options = ImageLoader.defaultOptions().dontAnimate()
            .placeholder(SkinManager.getInstance().getDrawable(R.drawable.bg_economic_country_circle_uncheck))
            .circleCrop().format(DecodeFormat.PREFER_RGB_565)

       ImageLoader.loadImage(context,logoUrl,ivLogo,options)
    }



    /**
     * Receives the country string of the DataCountryModel at the selected tab's position.
     */
    interface TabCountryListener {
        fun onCountrySelected(country:String)
    }
}
