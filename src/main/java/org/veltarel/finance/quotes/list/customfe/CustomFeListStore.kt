/*
 * Loads and stores the custom contract groups as JSON in QuotePrefs under one key. Each read
 * parses the stored string again with Gson, and each save writes the raw string back without
 * touching the parsed list.
 */
package org.veltarel.finance.quotes.list.customfe

import com.google.gson.reflect.TypeToken
import org.ellalix.log.LogUtils
import org.ellalix.utils.GsonHolder
import org.veltarel.finance.quotes.cache.QuotePrefs
import org.veltarel.finance.quotes.list.module.QuotesCustomFeModule

class CustomFeListStore {

    private lateinit var customFe: List<QuotesCustomFeModule>
    private var cacheKey: String = "quotes_custom_fe"


    fun getCustomFeList(): List<QuotesCustomFeModule> {
        // The list is reparsed on every call, and a null result from Gson falls back to an empty
        // ArrayList.
        customFe = GsonHolder.getGsonIns().fromJson<List<QuotesCustomFeModule>>(
            QuotePrefs.loadString(cacheKey), object : TypeToken<List<QuotesCustomFeModule>>() {}.type
        ) ?: arrayListOf()
        if (customFe.isEmpty()) {
            customFe = arrayListOf()
        }
        return customFe
    }

    /**
     * 保存自选合约数据
     */
    fun saveCustomFeList(json: String) {
        LogUtils.error("Test:saveCustomFeList--------$json")
        QuotePrefs.saveString(json, cacheKey)
    }

}
