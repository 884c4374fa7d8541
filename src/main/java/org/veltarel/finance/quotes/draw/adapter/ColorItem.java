/*
 * Binds one colour choice into a list row. getViewType names the row layout, onViewCreated caches
 * the KLItemColorView from it, and bind hands the KLColorModule to that view and wires the row
 * click. A click sends the module's type and colour string to the ColorChangeListener given to
 * setColorChangeListener. With no listener set, the click is only tracked.
 */
package org.veltarel.finance.quotes.draw.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.module.KLColorModule;
import org.veltarel.finance.quotes.draw.widget.KLItemColorView;

/**
 * Description: 颜色item
 */

public class ColorItem implements ItemBinder<KLColorModule> {

    /**
     * Set in onViewCreated and used again in bind, so bind relies on onViewCreated having run for
     * the row.
     */
    private KLItemColorView colorView;
    private ColorChangeListener listener;

    @Override
    public int getViewType() {
        return R.layout.kl_color_item;
    }

    @Override
    public void onViewCreated(View itemView) {
        colorView = (KLItemColorView) itemView.findViewById(R.id.itemColorView);
    }

    public void setColorChangeListener(ColorChangeListener listener) {

        this.listener = listener;
    }

    @Override
    public void bind(Object holder, final KLColorModule klStrokeModule, int position) {
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;

        // The first row hides its view_empty spacer and every later row shows it, so the gap
        // appears only between rows.
        if (position == 0) {
            item.setVisibility(R.id.view_empty, View.GONE);
        } else {
            item.setVisibility(R.id.view_empty, View.VISIBLE);
        }
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO tracking agent before the listener runs.
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onColorChange(klStrokeModule.type, klStrokeModule.color);
                }
            }
        });
        colorView.setColorModule(klStrokeModule);


    }

    @Override
    public void onRecycle() {

    }

    public interface ColorChangeListener {
        void onColorChange(int type, String color);
    }

}
