/*
 * Moves the user to a tab or sub-page of the main screen in two steps. It opens MainActivity
 * through NavigationHelper, then posts a map of key-to-JumpBean pairs on the shared JumpLiveHolder
 * LiveData, going from the bottom tab down to the deepest sub-tab. routeIntent reads the same keys
 * as string extras from an Intent and calls the matching open method. TradeLauncher and navigator
 * are JVM-static aliases that forward to Navigator's methods.
 */
package org.veltarel.finance.util

import android.content.Context
import android.content.Intent
import org.veltarel.finance.bean.JumpBean
import org.veltarel.finance.common.JumpLiveHolder

/**
 * 主程序 BottomTab的跳转帮助类
 */
class MainTabNavigator {

    companion object Navigator {

        /**
         * A null context only skips the activity launch. Every caller still posts its map to
         * JumpLiveHolder afterwards.
         */
        private fun openMainActivity(context: Context?) {
            context?.let {
                NavigationHelper.openUrl(it, "PAGE", "org.veltarel.finance.MainActivity", null)
            }
        }

        fun openTradingData(context: Context?) {
            openMainActivity(context)
            // Each call builds a new map. Its keys and values are the same strings that
            // routeIntent reads as extras, so renaming one in only one place breaks that route.
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_data")
            map["data_key"] = JumpBean("data_trading")
            // postValue can be called off the main thread and delivers later on the main thread.
            // If several open calls post before delivery, observers see only the last map.
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        fun openNewsCalendar(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_news")
            map["news_key"] = JumpBean("news_calendar")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        fun openInvestmentTab(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_data")
            map["data_key"] = JumpBean("data_investment")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        /**
         * Adds a third level, data_investment_key, so the investment tab opens on
         * data_investment_now. openInvestmentTab posts the same first two keys and nothing below
         * them.
         */
        fun openInvestmentNow(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_data")
            map["data_key"] = JumpBean("data_investment")
            map["data_investment_key"] = JumpBean("data_investment_now")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        fun openInvestmentHistory(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_data")
            map["data_key"] = JumpBean("data_investment")
            map["data_investment_key"] = JumpBean("data_investment_history")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        fun openEconomics(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_data")
            map["data_key"] = JumpBean("data_economics")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        fun openEmotionTab(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_data")
            map["data_key"] = JumpBean("data_emotion")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        /**
         * Follows the same three-level pattern as openInvestmentNow, here for the emotion tab's
         * gain page.
         */
        fun openEmotionGain(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_data")
            map["data_key"] = JumpBean("data_emotion")
            map["data_emotion_key"] = JumpBean("data_emotion_gain")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        fun openReportTab(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_data")
            map["data_key"] = JumpBean("data_report")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        fun openNewsFlash(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_news")
            map["news_key"] = JumpBean("news_flash")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        fun openNewsJournalism(context: Context?) {
            openMainActivity(context)
            val map = hashMapOf<String, JumpBean>()
            map["bottom_tab_key"] = JumpBean("bottom_news")
            map["news_key"] = JumpBean("news_journalism")
            JumpLiveHolder.getInstance().jumpLiveData.postValue(map)
        }

        /**
         * Replays a jump stored in Intent extras. bottom_tab_key picks news or data, then news_key
         * or data_key picks the page; for example, extras bottom_data plus data_report call
         * openReportTab. A null intent, a missing key at either level or an unknown value does
         * nothing. Third-level keys are never read, so the now, history and gain sub-pages cannot
         * be reached this way.
         */
        fun routeIntent(intent: Intent?, mContext: Context) {
            intent?.apply {
                when(this.getStringExtra("bottom_tab_key")?:return){
                    "bottom_news"->{
                        when(this.getStringExtra("news_key")?:return){
                            "news_flash"->Navigator.openNewsFlash(mContext)
                            "news_calendar"->Navigator.openNewsCalendar(mContext)
                            "news_journalism"->Navigator.openNewsJournalism(mContext)
                        }
                    }
                       "bottom_data"-> {
                           when(this.getStringExtra("data_key")?:return){
                               "data_trading"-> Navigator.openTradingData(mContext)
                               "data_report" -> Navigator.openReportTab(mContext)
                               "data_economics"->Navigator.openEconomics(mContext)
                               "data_investment"-> Navigator.openInvestmentTab(mContext)
                               "data_emotion"-> Navigator.openEmotionTab(mContext)
                           }
                       }

                    }
                }
            }
    }

    /**
     * The names the home shortcuts, the quote page and Mine call, on the Navigator's jumps.
     */
    object TradeLauncher {
        @JvmStatic fun openCalendar(context: Context?) = Navigator.openNewsCalendar(context)
        @JvmStatic fun openInvestment(context: Context?) = Navigator.openInvestmentTab(context)
        @JvmStatic fun openEconomics(context: Context?) = Navigator.openEconomics(context)
        @JvmStatic fun openEmotion(context: Context?) = Navigator.openEmotionTab(context)
        @JvmStatic fun openVolGain(context: Context?) = Navigator.openEmotionGain(context)
        @JvmStatic fun openTradeData(context: Context?) = Navigator.openTradingData(context)
        /**
         * Lands on the same trading data tab as openTradeData.
         */
        @JvmStatic fun openCourse(context: Context?) = Navigator.openTradingData(context)
        // Orders are the investment-bank order page; the ETF pages are the position report.
        @JvmStatic fun openOrder(context: Context?) = Navigator.openInvestmentTab(context)
        @JvmStatic fun openOrders(context: Context?) = Navigator.openInvestmentTab(context)
        @JvmStatic fun openEtfSwap(context: Context?) = Navigator.openReportTab(context)
    }

    /**
     * The names the trading college, ETF and investment-bank views call.
     */
    object navigator {
        @JvmStatic fun navigate(context: Context?) = Navigator.openTradingData(context)
        @JvmStatic fun openEtfList(context: Context?) = Navigator.openReportTab(context)
        /**
         * launchFirst and launchSecond open the investment tab on its now and history sub-pages.
         */
        @JvmStatic fun launchFirst(context: Context?) = Navigator.openInvestmentNow(context)
        @JvmStatic fun launchSecond(context: Context?) = Navigator.openInvestmentHistory(context)
    }
}
