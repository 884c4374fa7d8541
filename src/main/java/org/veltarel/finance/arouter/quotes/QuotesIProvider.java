package org.veltarel.finance.arouter.quotes;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.ellalix.arouter.BaseIProvider;

/**
 * The get...Intent methods only build an Intent for the caller to start; the open methods take no
 * Intent.
 */
public interface QuotesIProvider extends BaseIProvider {

    /**
     * 打开行情界面
     *
     * @param context
     */
    void openQuotes(Context context);

    /**
     * 打开行情指定页面
     *
     * @param context
     */
    void openQuotesWith(Context context, String jumpId);


    Fragment getQuotesFragment();

    /**
     * 获取打开行情Intent
     *
     * @param context
     */
    Intent getQuotesIntent(Context context);

    /**
     * 打开行情:指定Tab
     * @param context
     * @param tab
     */
    void openQuotesTab(Context context, String tab);

    /**
     * 获取打开指定行情Intent
     *
     * @param context
     */
    Intent getQuotesSearchIntent(Context context);

}
