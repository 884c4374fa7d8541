/*
 * Binder for a static footer row: it only supplies the item_quotes_scan_bottom layout and does no
 * view lookup, binding or cleanup.
 */
package org.veltarel.finance.quotes.list.adapter;

import android.view.View;

import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;

public class QuoteScanBottomHolder implements ItemBinder {

    @Override
    public int getViewType() {
        return R.layout.item_quotes_scan_bottom;
    }

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public void bind(Object holder, Object item, int position) {

    }

    @Override
    public void onRecycle() {

    }
}
