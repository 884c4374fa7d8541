/*
 * Shows one instrument's name as a horizontal item and keeps the model it shows, so callers can
 * read it back later. Passing null hides the view and clears the stored model; setTvType is the
 * only way its text and visibility change.
 */
package com.veltarel.data.entry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.entry.module.HedgingTagInstrumentModel;

import org.veltarel.finance.util.AppUtils;

/**
 * des: 套保蓝色标签交易所列表单个条目view
 */

public class HedgingDeleteView extends LinearLayout {

    private TextView nameView;
    private HedgingTagInstrumentModel instrumentModel;

    public HedgingDeleteView(Context context) {
        this(context, null);
    }

    public HedgingDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HedgingDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout root's own layout attributes are dropped and
        // addView gives it default LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.future_hedging_delete_kind_item, null);
        // Leaves 8dp of space on the left before the item.
        setPadding(AppUtils.dpToPx(getContext(), 8.0F), 0, 0, 0);
        nameView = (TextView) view.findViewById(R.id.tv_type_one);
        addView(view);
    }

    public void setTvType(HedgingTagInstrumentModel instrumentModel) {
        this.instrumentModel = instrumentModel;
        if (instrumentModel == null) {
            setVisibility(GONE);
            // Each visibility change is reported to VdsAgent right after it is applied.
            VdsAgent.onSetViewVisibility(this, GONE);
            return;
        }
        // A non-null model updates the text and makes the view visible again.
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        nameView.setText(instrumentModel.baseName);
    }

    public HedgingTagInstrumentModel getInstrumentModel() {
        return instrumentModel;
    }
}
