package org.veltarel.finance.quotes.view;

import com.welnolin.finance.mvp.MvpView;

/**
 * 行情页面的基础View
 */
public interface QuotesBaseView extends MvpView {
}
