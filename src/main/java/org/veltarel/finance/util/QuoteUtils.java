package org.veltarel.finance.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.finance.common.data.Preferences;

/**
 * Quote helpers: the ids whose zero or negative price is a real value (the server's
 * "getAllowLessThanOrEqualToZero" list, kept in Preferences), and the quote list handed to the
 * trade page.
 */
public class QuoteUtils {

    /**
     * Quote switch state, copied from QuotePrefs by QuoteRouter (369098793).
     */
    public static boolean quoteEnabled;

    public static boolean isInWatchList(String qid) {
        return isInPreferenceList(qid, AppContextHolder.getAppContext());
    }

    /**
     * True when the id's price is shown even when it is zero or below.
     */
    public static boolean isInPreferenceList(String id, Context context) {
        if (id == null || context == null) {
            return false;
        }
        for (Integer quoteId : Preferences.getInstance(context).getNotIgnoreZeroQuotes()) {
            if (quoteId != null && id.trim().equals(String.valueOf(quoteId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The quotes of the list, for the "beans" extra; other entries are dropped.
     */
    public static ArrayList<QuotesBean> asQuoteList(List<?> list) {
        ArrayList<QuotesBean> quotes = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof QuotesBean) {
                    quotes.add((QuotesBean) item);
                }
            }
        }
        return quotes;
    }

    /**
     * The current price, or "--" when it is zero or below and the id is not in the list.
     */
    public static String getDisplayPrice(QuotesBean bean) {
        if (bean.getDoubleNowPrice() > 0 || isInWatchList(bean.getId())) {
            return bean.getNowPrice();
        }
        return "--";
    }
}
