/*
 * A top-level quote category with a name, id, icon and main flag, owning the list of QuotesBean
 * products in it. isSelected is view state: RemindSingleTypeActivity sets it on a tap or a name
 * match, and its left-list adapter clears it while drawing.
 */
package com.veltarel.convenience.model;

import java.util.ArrayList;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.netmodel.BaseModel;

// 行情一级类别分组
public class RemindTypeBean extends BaseModel{//QuoteType

    public String tname = "";
    public String tid = "";
    public int type;
    public String icon = "";
    public String isMain = "0";//1是主流。0不是
    /**
     * Starts as an empty list so addQuotes works at once. setQuotesList stores the given reference
     * without copying, so later changes to the caller's list show up here.
     */
    public ArrayList<QuotesBean> quotes = new ArrayList<QuotesBean>();
    public boolean isSelected = false;

    public void addQuotes(QuotesBean item)
    {
        this.quotes.add(item);
    }

    public void setQuotesList(ArrayList<QuotesBean> list)
    {
        this.quotes = list;
    }

    public ArrayList<QuotesBean> getQuotesList()
    {
        return this.quotes;
    }

    public void setTypeName(String name)
    {
        this.tname = name;
    }

    public String getTypeName()
    {
        return this.tname;
    }

    public void setTypeId(String typeId)
    {
        this.tid= typeId;
    }

    public String getTypeId()
    {
        return tid;
    }

    /**
     * 根据quote判断是否属于此quotetype
     * @param quotesBean 要判断的行情
     * @return 属于时返回"1"，否则返回null
     */
    public String isFromType(QuotesBean quotesBean) {
        // Membership is decided by contains, which uses QuotesBean equality. A match returns the
        // string "1" and anything else returns null, so callers test for null rather than a
        // boolean.
        if(quotes.contains(quotesBean)) {
            LogUtils.d("isFromType", tname);
            return "1";
        }
        return null;
    }
    
}
