/*
 * View contract for analysis: showLoading while fetching, then a text or data result, each
 * carrying the qid it belongs to.
 */
package org.veltarel.finance.quotes.view;

import com.welnolin.finance.mvp.BaseView;

import org.veltarel.finance.quotes.module.IntelligentAnalysisModule;

/**
 * 智能分析
 */
public interface IntelligentAnalysisView extends BaseView {

    void showAnalysisText(String qid, String text);

    void showAnalysisData(String qid, IntelligentAnalysisModule.DataBean data);

    void showLoading();
}
