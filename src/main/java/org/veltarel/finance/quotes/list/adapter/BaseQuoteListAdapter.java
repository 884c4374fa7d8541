/*
 * Abstract list adapter for QuotesBean rows. setData replaces the whole list and records the time
 * of that refresh. updateQuote then patches a single row, matched by id, but only once more than
 * 2000 ms have passed since the last setData. Subclasses supply the item keys and binders.
 */
package org.veltarel.finance.quotes.list.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.ellalix.log.LogUtils;
import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.veltarel.finance.bean.QuotesBean;

public abstract class BaseQuoteListAdapter extends CommonRcvAdapter<QuotesBean> {
    private int selectedPosition = -1;
    private long lastRefreshTime;

    public BaseQuoteListAdapter(Context context, List<QuotesBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void setData(List<QuotesBean> data) {
        // The timestamp is taken before the list is swapped, and canRefresh measures from it, so
        // single-row updates are held off for two seconds after a full reload.
        lastRefreshTime = System.currentTimeMillis();
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    // 刷新单个quote数据
    public void updateQuote(QuotesBean quote) {
        if (!canRefresh()) {
            return;
        }
        List<QuotesBean> temp = getData();
        if (temp == null || temp.size() <= 0) {
            return;
        }
        // If nothing matches, the loop ends with i on the last index. That is why the id is
        // compared again before the row is replaced.
        int i = -1;
        // 获取指定的条目
        for (QuotesBean q : temp) {
            i++;
            if (TextUtils.equals(q.id, quote.id)) {
                break;
            }
        }

        if (i > -1 && TextUtils.equals(temp.get(i).id, quote.id)) {
            temp.set(i, quote);
            LogUtils.verbose("TestFutureQuotes", "==" + i + "==" + temp.get(i).name);
            // The adapter position is the data index plus one, so data index 3 notifies adapter
            // item 4.
            notifyItemChanged(i + 1);
        }
    }

    /**
     * lastRefreshTime starts at 0, so before the first setData this always returns true.
     */
    private boolean canRefresh() {
        return System.currentTimeMillis() - lastRefreshTime > 2000;
    }
}
