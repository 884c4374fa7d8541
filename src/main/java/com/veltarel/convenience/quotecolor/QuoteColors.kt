/*
 * Picks text colors for quote movements, honoring the user's red-up/green-down preference read
 * from SettingData's isColor on every call. colorForChange classifies a numeric change by its
 * sign. colorForComparison compares a current price string against a previous value. With isColor
 * true a rise is red and a fall green, and with it false the two swap. No movement falls back to
 * the skin's sub-text color from SkinManager, so neutral follows the active theme.
 */
package com.veltarel.convenience.quotecolor

import androidx.core.content.ContextCompat
import cn.feng.skin.manager.loader.SkinManager
import com.veltarel.convenience.R
import org.ellalix.utils.AppContextHolder
import org.ellalix.utils.MathUtil
import org.veltarel.finance.common.SettingData

object QuoteColors {
    @JvmStatic
    fun colorForChange(d: Double): Int {
        return when {
            d > 0 -> {
                if (SettingData.getInstance(AppContextHolder.getAppContext()).isColor) {
                    ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.public_red_text_color)
                } else {
                    ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.public_green_text_color)
                }
            }
            d < 0 -> {
                //涨跌颜色
                if (SettingData.getInstance(AppContextHolder.getAppContext()).isColor) {
                    ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.public_green_text_color)
                } else {
                    ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.public_red_text_color)
                }
            }
            else -> {
                // Zero lands here, and so does NaN, since it fails both comparisons above.
                SkinManager.getInstance().getColor(R.color.sk_main_sub_text)
            }
        }
    }

    @JvmStatic
    fun colorForComparison(curValue:String,lastValue:Double):Int {
        // A current value parsing to 0.0 is shown neutral before any comparison, so curValue "0"
        // against lastValue 5.0 is not colored as a fall.
        return if (MathUtil.parseDoubleOrZero(curValue) == 0.0){//现价为0无色
            SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        } else if (MathUtil.parseDoubleOrZero(curValue) < lastValue) {
            //跌的颜色
            if (SettingData.getInstance(AppContextHolder.getAppContext()).isColor){//红涨绿跌
                ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.public_green_text_color);
            }else{
                ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.public_red_text_color);

            }
        } else if (MathUtil.parseDoubleOrZero(curValue) > lastValue) {
            //涨得颜色
            if (SettingData.getInstance(AppContextHolder.getAppContext()).isColor){//红涨绿跌
                // Example: curValue "10.2" against lastValue 10.0 lands here, giving red when
                // isColor is on.
                ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.public_red_text_color);
            }else{
                ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.public_green_text_color);
            }
        }else{
            // Equal values, such as "10.0" against 10.0, also get the neutral skin color.
            SkinManager.getInstance().getColor(R.color.sk_main_sub_text);
        }
    }
 }
