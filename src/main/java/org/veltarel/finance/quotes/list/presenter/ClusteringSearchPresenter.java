/*
 * Runs a cluster search on a background thread and posts the result back to the main thread for
 * the attached view. The view is checked again at delivery time, since it may detach while the
 * search runs.
 */
package org.veltarel.finance.quotes.list.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welnolin.finance.mvp.BasePresenter;

import java.util.List;

import org.ellalix.utils.thread.ThreadUtils;
import org.veltarel.finance.quotes.list.module.ClusteringSearchModelInfo;
import org.veltarel.finance.quotes.list.view.ClusterSearchView;
import org.veltarel.finance.util2.ClusterSearchHelper;

public class ClusteringSearchPresenter extends BasePresenter<ClusterSearchView, ClusteringSearchModelInfo> {
    /**
     * Bound to the main looper so view callbacks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public ClusteringSearchPresenter(Context context) {
        super(context);
    }

    public void search(boolean isLoading, final String query, int page, int pageSize) {
        if (getView() != null && isLoading) {
            getView().hideLoading();
        }
        ThreadUtils.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; only the query string is passed to the helper.
                final List clusters = ClusterSearchHelper.search(query);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the view detached while the search was running.
                        if (getView() == null) {
                            return;
                        }
                        getView().showEmpty();
                        getView().showClusters(clusters, 100);
                    }
                });
            }
        });

    }
}
