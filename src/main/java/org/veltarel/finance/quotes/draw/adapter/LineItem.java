/*
 * Binds a KLLineModule into a line-width row. bind shows the module's content text, toggles the
 * leading spacer for every row but the first, and installs a click handler. A click passes through
 * onItemClick, which records it with the tracking agent. It then hands the module's type and
 * lineWidth to the LineWidthListener set through setListener; with none set, nothing else happens.
 */
package org.veltarel.finance.quotes.draw.adapter;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.module.KLLineModule;

/**
 * Description: 线条item
 */

public class LineItem implements ItemBinder<KLLineModule> {

    private LineWidthListener listener;

    @Override
    public int getViewType() {
        return R.layout.kl_line_item;
    }

    @Override
    public void onViewCreated(View itemView) {

    }


    @Override
    public void bind(Object holder, final KLLineModule klLineModule, int position) {
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;
        // Captures this bind's module, so the click reports the module last bound to the row.
        item.itemView.setOnClickListener(view -> onItemClick(klLineModule, view));
        TextView tvType = (TextView) item.getView(R.id.tv_type);
        tvType.setText(klLineModule.content);

        // Position 0 hides view_empty so no gap comes before the first row.
        if (position == 0) {
            item.setVisibility(R.id.view_empty, View.GONE);
        } else {
            item.setVisibility(R.id.view_empty, View.VISIBLE);
        }
    }

    private void onItemClick(KLLineModule klLineModule, View v) {
        VdsAgent.lambdaOnClick(v);
        if (listener != null) {
            listener.onLineWidthChange(klLineModule.type, klLineModule.lineWidth);
        }
    }

    @Override
    public void onRecycle() {

    }

    public void setListener(LineWidthListener listener) {
        this.listener = listener;
    }

    public interface LineWidthListener {
        void onLineWidthChange(int type, float lineWidth);
    }

}
