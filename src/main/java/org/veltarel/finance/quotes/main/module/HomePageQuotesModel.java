/*
 * Holds the quotes for one page of the home quotes header, in display order.
 */
package org.veltarel.finance.quotes.main.module;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.netmodel.BaseModel;

public class HomePageQuotesModel extends BaseModel {
    public List<QuotesBean> datas = new ArrayList<QuotesBean>();
}
