/*
 * Binds a KLFontModule into a font-size row whose label shows the size choice drawn at a matching
 * size. bind sets the click handler, toggles the spacer and picks the label text and size. A click
 * goes through onItemClick to the FontSizeListener set with setListener or through the public
 * field, passing the module's type and textSize. onViewCreated and onRecycle do nothing, so every
 * view lookup happens in bind.
 */
package org.veltarel.finance.quotes.draw.adapter;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.module.KLFontModule;

/**
 * Description: 文本item
 */

public class FontItem implements ItemBinder<KLFontModule> {

    public FontSizeListener listener;

    @Override
    public int getViewType() {
        return R.layout.kl_font_item;
    }


    @Override
    public void bind(Object holder, final KLFontModule klFontModule, int position) {
        CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;
        // The lambda captures the module of this bind, so a rebound row reports the module it was
        // last bound to.
        item.itemView.setOnClickListener(view -> onItemClick(klFontModule, view));
        if (position == 0) {
            item.setVisibility(R.id.view_empty, View.GONE);
        } else {
            item.setVisibility(R.id.view_empty, View.VISIBLE);
        }
        TextView fontTypeView = (TextView) item.getView(R.id.tv_type);
        // Types 0, 1 and 2 show small, medium and large at 10, 12 and 16 sp. Any other type leaves
        // the label as the previous bind set it.
        switch (klFontModule.type) {
            case 0:
                fontTypeView.setText("小");
                fontTypeView.setTextSize(10);
                break;
            case 1:
                fontTypeView.setText("中");
                fontTypeView.setTextSize(12);
                break;
            case 2:
                fontTypeView.setText("大");
                fontTypeView.setTextSize(16);
                break;
        }

    }

    private void onItemClick(KLFontModule klFontModule, View v) {
        VdsAgent.lambdaOnClick(v);
        if (listener != null) {
            // Sends the module's own textSize, not the 10, 12 or 16 used to draw the label.
            listener.onFontSizeChange(klFontModule.type, klFontModule.textSize);
        }
    }

    public void setListener(FontSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View itemView) {

    }

    @Override
    public void onRecycle() {

    }

    public interface FontSizeListener {
        void onFontSizeChange(int type, float fontSize);
    }
}
