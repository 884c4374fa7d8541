/*
 * Maps a fixed set of activity and fragment class names to replacement class names. Each array
 * pairs a source name at index 0 with its target at index 1. redirectActivity and redirectFragment
 * compare the input against index 0 of their pairs in a fixed order. They return the paired index
 * 1 on the first match, or the input unchanged when nothing matches. The arrays are public,
 * non-final static fields, so changing an element changes later lookups.
 */
package org.ellalix.utils;

import android.text.TextUtils;

/**
 * 类名检测重定向
 */

public class ClassNameRedirects {

    /**
     * Every pair below has the same layout: element 0 is the name looked up and element 1 the name
     * returned, and only these two elements are read.
     */
    public static String[] quotesTradeActivityNames = {
            "org.veltarel.finance.active.markets.quotes.QuotesTradeActivity",
            "org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity"};

    public static String[] icbcTransferActivityNames = {
            "org.veltarel.finance.icbc.activities.ICBCTransferActivity",
            "com.veltarel.td.activity.ICBCTransferActivity"};

    public static String[] bankCardsActivityNames = {
            "org.veltarel.finance.active.me.jiaoyibao.BankCardsActivity",
            "com.veltarel.jiaoyibao.ui.BankCardsActivity"};

    public static String[] deferActivityNames = {
            "org.veltarel.finance.active.tools.defer.DeferActivity",
            "com.veltarel.defer.DeferActivity"};

    public static String[] chooseChannelActivityNames = {
            "org.veltarel.finance.openaccount.activitys.ChooseChannelActivity",
            "com.veltarel.td.activity.ChooseChannelActivity"};

    public static String[] remindActivityNames = {
            "org.veltarel.finance.active.me.remind.RemindActivity",
            "com.veltarel.convenience.ui.RemindActivity"};

    public static String[] agHomeActivityNames = {
            "org.veltarel.finance.boc.accumulationgold.activities.AGHomeActivity",
            "com.veltarel.accumulatefund.ui.AGHomeActivity"};

    public static String[] agOpenAccountActivityNames = {
            "org.veltarel.finance.boc.accumulationgold.activities.AGOpenAccountActivity",
            "com.veltarel.accumulatefund.ui.AGOpenAccountActivity"};

    public static String[] personalCenterActivityNames = {
            "org.veltarel.finance.active.me.PersonalCenterActivity",
            "com.veltarel.me.PersonalCenterActivity"};

    public static String[] addBankcardActivityNames = {
            "org.veltarel.finance.active.me.jiaoyibao.AddBankcardActivity",
            "com.veltarel.jiaoyibao.ui.AddBankcardActivity"};


    /*****************************fragment*********************************/
    public static String[] icbcTransferTwoFragmentNames = {
            "org.veltarel.finance.icbc.fragments.ICBCTransferTwoFragment",
            "com.veltarel.td.fragment.icbc.ICBCTransferTwoFragment"};

    public static String[] zdChooseChannelFragmentNames = {
            "org.veltarel.finance.openaccount.fragments.ZDChooseChannelFragment",
            "com.veltarel.future.ui.ZDChooseChannelFragment"};

    public static String[] pfTradeOpenAccountFragmentNames = {
            "org.veltarel.finance.spdb.fragments.PFTradeOpenAccountFragment",
            "com.veltarel.td.fragment.pf.PFTradeOpenAccountFragment"};

    /**
     * Although it sits after the fragment marker, this pair is consulted by redirectActivity and
     * not by redirectFragment.
     */
    public static String[] slTradeHomeActivityNames = {
            "org.veltarel.finance.simulation.activities.SLTradeHomeActivity",
            "org.veltarel.finance.sl.activities.SLTradeHomeActivity"
    };

    /**
     * First match wins, and the mapping is applied only once per call. Passing the first remind
     * name returns the second remind name, while passing the second one returns it unchanged,
     * since only index 0 is compared. TextUtils.equals accepts null, and no index-0 entry is null,
     * so a null className comes back as null.
     */
    public static String redirectActivity(String className) {
        if (TextUtils.equals(className, quotesTradeActivityNames[0])) {
            return quotesTradeActivityNames[1];
        } else if (TextUtils.equals(className, icbcTransferActivityNames[0])) {
            return icbcTransferActivityNames[1];
        } else if (TextUtils.equals(className, bankCardsActivityNames[0])) {
            return bankCardsActivityNames[1];
        } else if (TextUtils.equals(className, deferActivityNames[0])) {
            return deferActivityNames[1];
        } else if (TextUtils.equals(className, chooseChannelActivityNames[0])) {
            return chooseChannelActivityNames[1];
        } else if (TextUtils.equals(className, remindActivityNames[0])) {
            return remindActivityNames[1];
        } else if (TextUtils.equals(className, agHomeActivityNames[0])) {
            return agHomeActivityNames[1];
        } else if (TextUtils.equals(className, agOpenAccountActivityNames[0])) {
            return agOpenAccountActivityNames[1];
        } else if (TextUtils.equals(className, personalCenterActivityNames[0])) {
            return personalCenterActivityNames[1];
        } else if (TextUtils.equals(className, addBankcardActivityNames[0])) {
            return addBankcardActivityNames[1];
        } else if (TextUtils.equals(className, slTradeHomeActivityNames[0])) {
            return slTradeHomeActivityNames[1];
        }
        // Fallthrough for unknown names, including names that are already targets of a pair.
        return className;
    }


    /**
     * Same scheme as redirectActivity, but only over the three fragment pairs; the activity pairs
     * and the slTradeHome pair are not consulted.
     */
    public static String redirectFragment(String className) {
        if (TextUtils.equals(className, icbcTransferTwoFragmentNames[0])) {
            return icbcTransferTwoFragmentNames[1];
        } else if (TextUtils.equals(className, zdChooseChannelFragmentNames[0])) {
            return zdChooseChannelFragmentNames[1];
        } else if (TextUtils.equals(className, pfTradeOpenAccountFragmentNames[0])) {
            return pfTradeOpenAccountFragmentNames[1];
        }
        return className;
    }
}
