package org.veltarel.finance.quotes.list.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.bean.QuotesBean;

public class QuoteListAdapter extends BaseQuoteListAdapter {


    public QuoteListAdapter(Context context, List<QuotesBean> data) {
        super(context, data);
    }

    @Override
    public Object getItemKey(QuotesBean entry) {
        return entry.id;
    }

    @Override
    public ItemBinder createItem(Object type) {
        // getItemKey returns the quote id, so an empty or null id gets the bottom holder and any other
        // id gets a quote row.
        String t = (String) type;
        if (TextUtils.isEmpty(t)) {
            return new QuoteScanBottomHolder();
        } else {
            // The item count at creation time is passed in as the holder's position.
            return new QuoteItemViewHolder(context, getItemCount());
        }
    }
}
