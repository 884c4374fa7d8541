/*
 * A named group of QuotesBean entries with a hasChild flag; id and name start empty, while list
 * starts null.
 */
package org.veltarel.finance.quotes.list.module;

import java.util.ArrayList;

import org.veltarel.finance.bean.QuotesBean;
import org.veltarel.netmodel.BaseModel;

public class ListQuotesModel extends BaseModel {
    public String id = "";
    public String name = "";

    public boolean hasChild;
    public ArrayList<QuotesBean> list;

    public ListQuotesModel() {
    }
}
