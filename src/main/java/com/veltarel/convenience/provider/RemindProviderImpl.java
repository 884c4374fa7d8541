/*
 * Registers under /remind/provider with ARouter and answers remind requests by starting screens.
 * setRemind opens the remind home with a quote id and flag, openRemind opens it with no quote, and
 * cancelRemind launches the add page with the quote id only.
 */
package com.veltarel.convenience.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.veltarel.convenience.ui.QuoteRemindHomeFragment;
import com.veltarel.convenience.ui.quote_remind.QuoteRemindAddFragment;

import org.veltarel.finance.arouter.remind.RemindIProvider;

@Route(path = "/remind/provider")
public class RemindProviderImpl implements RemindIProvider {

    /**
     * Needs no setup, and the context is ignored.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 打开报价提醒首页，并传入报价
     * @param context
     * @param quoteId
     */
    @Override
    public void setRemind(Context context, String quoteId, boolean flag) {
        QuoteRemindHomeFragment.startWithQuote(context, quoteId,flag);
    }

    /**
     * 打开报价提醒
     * @param context
     */
    @Override
    public void openRemind(Context context) {
        QuoteRemindHomeFragment.start(context);
    }

    /**
     * 打开添加报价提醒页面
     * @param context
     * @param quoteId
     */
    @Override
    public void cancelRemind(Context context, String quoteId ,boolean flag) {
        QuoteRemindAddFragment.launchWithId(context, quoteId);
    }

}
