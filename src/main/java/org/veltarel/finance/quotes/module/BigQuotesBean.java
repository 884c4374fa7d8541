/*
 * Quote bean that also holds a nested list of quote beans.
 */
package org.veltarel.finance.quotes.module;

import java.util.ArrayList;

import org.veltarel.finance.bean.QuotesBean;

public class BigQuotesBean extends QuotesBean {

    public ArrayList<QuotesBean> list;

}
