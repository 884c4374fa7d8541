/*
 * Keeps the tab titles and tab fragments of a quote detail screen in step for the current quote.
 * updateQuote is the entry point: it rebuilds the title list, drops fragments whose tab type is no
 * longer offered, creates any missing fragment through the add*Tab helpers, and then rebuilds
 * fragmentList in the order of titlesByType. titlesByType and fragmentsByType are
 * insertion-ordered maps shared by all helpers, so the order in which addTabs calls them decides
 * the order of both titles and fragmentList.
 */
package org.veltarel.finance.quotes.detail.data

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.welnolin.finance.mvp.BaseFragment
import org.veltarel.finance.bean.QuotesBean
import org.veltarel.finance.quotes.fragment.QuotesAnalyseFragment
import org.veltarel.finance.quotes.fragment.TradeVolPercentFragment

class QuoteTabManager {

    private var quote: QuotesBean? = null
    private val titles = mutableListOf<String>()
    /**
     * Fragments already built survive later updateQuote calls and are reused, so they keep the
     * arguments from the quote they were created for.
     */
    private val fragmentsByType = mutableMapOf<QuoteTabType, Fragment?>()
    private val titlesByType = mutableMapOf<QuoteTabType, String>()
    private val fragmentList = mutableListOf<Fragment?>()

    fun getTitles() = titles
    fun getFragmentsByType() = fragmentsByType
    fun getFragmentList() = fragmentList

    fun updateQuote(quote: QuotesBean?) {
        // 1.update quote
        this.quote = quote
        // 2.clear titles and drop unused fragments
        this.titles.clear()
        removeUnusedFragments(quote)

        // 3.sync the order of fragments and titles
        fragmentList.clear()
        addTabs(true)
        // titlesByType keeps insertion order, so fragmentList lines up index by index with titles:
        // analyse, vol, season.
        for (entry in titlesByType.entries) {
            val tabType = entry.key
            fragmentList.add(fragmentsByType[tabType])
        }
    }

    private fun removeUnusedFragments(quote: QuotesBean?) {
        // On the first call nothing is cached yet, so there is nothing to prune, and titlesByType
        // is filled by the addTabs call that follows.
        if (fragmentsByType.isEmpty()) return
        // 记录所有可能的类型
        titlesByType.clear()
        // Passing false only records the types currently offered, without touching titles or
        // creating fragments.
        addTabs(false)

        // 1.2.remove non exists fragments
        val iter = fragmentsByType.entries.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            val key = entry.key
            if (titlesByType[key] == null) {
                iter.remove()
            }
        }
    }

    /**
     * Returns a separate list, so callers can change it without altering titles, which getTitles
     * exposes directly.
     */
    fun copyTitles(): List<String> {
val list = mutableListOf<String>()
        for (s in titles) {
            list.add(s)
        }
        return list
    }

    private fun addTabs(addToTitles: Boolean) {
        addAnalyseTab(addToTitles)
        addVolTab(addToTitles)
        addSeasonTab(addToTitles)
    }

    private fun addSeasonTab(addToTitles: Boolean) {
        titlesByType[QuoteTabType.TYPE_SEASON] = "季节图"
        if (addToTitles) {
            titles.add("季节图")

            if (fragmentsByType[QuoteTabType.TYPE_SEASON] == null) {
                // The route result is cast directly, so a null or non-BaseFragment result makes
                // this cast throw.
                fragmentsByType[QuoteTabType.TYPE_SEASON] =
                    ARouter.getInstance().build("/data/SeasonToolFragment")
                            .withBoolean("fromQuote", true)
                            .withString("qid", quote?.id)
                            .withString("qName", quote?.name).navigation() as BaseFragment<*>
            }
        }

    }

    private fun addAnalyseTab(addToTitles: Boolean) {
        titlesByType[QuoteTabType.TYPE_ANALYSE] = "分析"
        if (addToTitles) {
            titles.add("分析")

            if (fragmentsByType[QuoteTabType.TYPE_ANALYSE] == null) {
                fragmentsByType[QuoteTabType.TYPE_ANALYSE] = QuotesAnalyseFragment()
                val bundle = Bundle()
                bundle.putString("qid", quote?.id)
                fragmentsByType[QuoteTabType.TYPE_ANALYSE]?.arguments = bundle
            }
        }
    }

    private fun addVolTab(addToTitles: Boolean) {
        titlesByType[QuoteTabType.TYPE_VOL] = "情绪"
        if (addToTitles) {
            titles.add("情绪")
            if (fragmentsByType[QuoteTabType.TYPE_VOL] == null) {
                fragmentsByType[QuoteTabType.TYPE_VOL] = TradeVolPercentFragment()
                val bundle = Bundle()
                bundle.putString("qid", quote?.id)
                fragmentsByType[QuoteTabType.TYPE_VOL]?.arguments = bundle
            }
        }
    }

}
