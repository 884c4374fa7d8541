/*
 * Registered with ARouter under "/quotes/provider", it serves the quotes module's QuotesIProvider
 * by building intents and fragments for quote screens. Search screens open inside EmptyActivity,
 * which receives the fragment's class name under "fragmentName". Trade details open
 * QuotesTradeActivity with an "id" extra. No state is kept between calls.
 */
package org.veltarel.finance.router;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.veltarel.finance.arouter.quotes.QuotesIProvider;
import org.veltarel.finance.common.EmptyActivity;
import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;
import org.veltarel.finance.quotes.fragment.TradeVolGainFragment;
import org.veltarel.finance.quotes.list.fragment.QuoteSearchVarietyFragment;
import org.veltarel.finance.util.ActivityLauncher;
import org.veltarel.finance.util2.IndicatorCacheUpdater;

@Route(path = "/quotes/provider")
public class QuotesIProviderImpl implements QuotesIProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void openQuotesWith(Context context, String code) {
        // Only passes the code to the indicator cache updater; no screen is opened here.
        IndicatorCacheUpdater.clearCacheOnVersionChange(context, code);
    }

    @Override
    public void openQuotes(Context context) {
        ActivityLauncher.launchFragment(context, QuoteSearchVarietyFragment.class.getName());
    }

    @Override
    public Intent getQuotesIntent(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("fragmentName", QuoteSearchVarietyFragment.class.getName());
        intent.putExtra("isFromQuoteRemind", true);
        return intent;
    }

    @Override
    public Intent getQuotesSearchIntent(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("fragmentName", QuoteSearchVarietyFragment.class.getName());
        // Differs from getQuotesIntent only in which boolean extra key is set to true.
        intent.putExtra("isFromQuoteRemindForResult", true);
        return intent;
    }

    @Override
    public void openQuotesTab(Context context, String fId) {
        Intent intent = new Intent(context, QuotesTradeActivity.class);
        intent.putExtra("id", fId);
        context.startActivity(intent);
    }

    @Override
    public Fragment getQuotesFragment() {
        // A new fragment is created on every call, with true passed to newInstance.
        return TradeVolGainFragment.newInstance(true);
    }

}
