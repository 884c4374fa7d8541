/*
 * Lazily creates one static HashMap of QuotesBean keyed by string and returns that map on later
 * calls.
 */
package org.veltarel.finance.quotes.detail.data;

import java.util.HashMap;

import org.veltarel.finance.bean.QuotesBean;

// 内存缓存
public class QuotesBeanCache {

    private static HashMap<String, QuotesBean> cache;

    public static HashMap<String, QuotesBean> getCache() {
        if (cache == null) {
            cache = new HashMap<>();
        }
        return cache;
    }
}
