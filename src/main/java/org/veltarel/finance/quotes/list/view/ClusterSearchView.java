/*
 * Callbacks for a cluster search screen: show clusters with the selected index, show an empty
 * state, and hide loading.
 */
package org.veltarel.finance.quotes.list.view;

import java.util.List;

import com.welnolin.finance.mvp.BaseView;
import com.welnolin.finance.mvp.ViewConfig;
import org.veltarel.finance.quotes.list.module.ClusterSearchMetalBean;

public interface ClusterSearchView extends BaseView, ViewConfig {
    void showClusters(List<ClusterSearchMetalBean> metal, int selectPosition);

    void showEmpty();

    void hideLoading();
}
