/*
 * Supplies a ListView with the id android.R.id.list as the content of PullToRefreshBase, answers
 * its pull test from the list's first row, and passes setAdapter straight to the list.
 */
package org.ellalix.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView under a pull-to-refresh header.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // An empty list has no row to check and can always be pulled.
        if (listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Ready only when row 0 is the first one visible and its top has not scrolled above the
        // list's top padding. For example, with padding 8, a top of 8 is ready and a top of 7 is
        // not.
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
