/*
 * Callbacks the quote presenters drive: a full list, a sorted list, a single pushed quote, empty
 * and error states, and a reload request. showQuotes defaults to doing nothing.
 */
package org.veltarel.finance.quotes.list.view;

import java.util.List;

import com.welnolin.finance.mvp.BaseView;
import org.veltarel.finance.bean.QuotesBean;

/**
 * 行情列表页面的视图接口
 */

public interface QuotesListView extends BaseView {
    default void showQuotes(List<QuotesBean> list) {}

    void showEmpty();

    void showSortedQuotes(List<QuotesBean> list);

    void updateQuote(QuotesBean bean);

    void showError(String error);

    void refreshQuotes();
}
