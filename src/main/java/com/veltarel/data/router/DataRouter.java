/*
 * Answers integer message codes sent through the router's MessageHandler. handleResponseMessage
 * builds and returns a fragment for a code. handleMessage performs an action: loading a type list,
 * opening a screen, or setting a value on a fragment passed in args. Codes not listed fall
 * through, so handleResponseMessage returns null and handleMessage does nothing.
 */
package com.veltarel.data.router;

import android.content.Context;

import com.veltarel.data.prefs.DataPrefs;
import com.veltarel.data.fragment.RateDecisionURLFragment;
import com.veltarel.data.fragment.SeasonToolFragment;
import com.veltarel.data.presenter.DataTypeListPresenter;

import org.ellalix.router.MessageHandler;
import org.veltarel.finance.active.data.fragment.DataContainFragment;
import org.veltarel.finance.active.data.fragment.RateDecisionFragment;

public class DataRouter implements MessageHandler {


    @Override
    public Object handleResponseMessage(int msgCode, Object... args) {
        switch (msgCode) {
            case 838860804://获取利率决议首级fragment

                // The page type stored in DataPrefs chooses the fragment: 1 gives a URL-based page
                // built from the stored page URL, and any other value gives the native
                // DataContainFragment.
                if(DataPrefs.getDataPageType() == 1){
                    return RateDecisionURLFragment.newInstance(DataPrefs.getDataPageUrl());
                }else {
                    return new DataContainFragment();
                }

            case 838860808://获取季节性图表工具Fragment

                return new SeasonToolFragment();
        }
        return null;
    }

    @Override
    public void handleMessage(int msgCode, Object... args) {
        switch (msgCode) {
            case 838860802://加载数据类型列表

                // The guarded cases check the argument types first and silently ignore a message
                // whose arguments do not match.
                if(args != null&&args[0] instanceof  Context){
                    new DataTypeListPresenter((Context) args[0]).loadTypeListForMenu();
                }
                break;
            case 838860803:
                // 参数： 1 Context 2 String 3 String
                if (args != null && args[0] instanceof Context && args[1] instanceof String && args[2] instanceof String) {
                    RateDecisionFragment.openTypeWithTitle((Context) args[0], (String) args[1], (String) args[2]);
                }
                break;
            case 838860805:
                // Arguments are cast in order as Context, title and key.
                RateDecisionFragment.openEvent((Context) args[0],
                        (String) args[1], (String) args[2]);
                break;
            case 838860806:
                // 打开季节图
                if (args != null && args.length == 1 && args[0] instanceof Context) {
                    SeasonToolFragment.launch((Context) args[0]);
                }
                break;
            case 838860807:
                // 打开指定品种的季节图， 参数： 1 Context 2 quote_id 3 quote_name
                if (args != null && args.length == 3 && args[0] instanceof Context) {
                    // The third argument (quote_name) is passed before the second (quote_id).
                    SeasonToolFragment.launchWithQuote((Context) args[0], (String) args[2], (String) args[1]);
                }
                break;
            case 838860809:
                // 给SeasonToolFragment设置quote_id
                if (args != null && args.length == 2 && args[0] instanceof SeasonToolFragment && args[1] instanceof String) {
                    ((SeasonToolFragment) args[0]).setQuoteId((String) args[1]);
                }
                break;
            case 838860810:
                // Same checks as the previous case, but the string becomes the fragment's quote
                // name instead of its quote id.
                if (args != null && args.length == 2 && args[0] instanceof SeasonToolFragment && args[1] instanceof String) {
                    ((SeasonToolFragment) args[0]).setQuoteName((String) args[1]);
                }
                break;
            case 838860811:
                // Takes a Context and two strings in order, as in case 838860805.
                RateDecisionFragment.openFutures((Context) args[0],
                        (String) args[1], (String) args[2]);
                break;
        }
    }
}
