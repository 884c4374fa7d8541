package org.veltarel.finance.active.news;

import com.veltarel.news.model.NewsDetailData;

/**
 * Receives results of NewsDetailRequester.load. Failures always carry a display-ready message.
 */
public interface NewsDetailListener {
    /**
     * 获取详情成功
     *
     * @param newsDetail 资讯详情相关
     */
    void onGetNewsDetailSuccess(NewsDetailData newsDetail);

    /**
     * 获取详情失败
     *
     * @param errorMsg 错误信息
     */
    void onGetNewsDetailFailed(String errorMsg);

}
