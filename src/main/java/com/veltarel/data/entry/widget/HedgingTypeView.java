/*
 * Horizontal list of spread names with a title row, where single selection is driven by each
 * item's isClick flag. setData keeps the list it shares with the adapter and finds the selected
 * index; the adapter's view event listener then moves the flag from the old index to the tapped
 * one, tells the OnItemClickListener and redraws all rows. Rows whose name equals the fixed title
 * literal use a title holder, and all others use a name holder.
 */
package com.veltarel.data.entry.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltarel.data.R;
import com.veltarel.data.entry.adapter.HedgingSpreadNameHolder;
import com.veltarel.data.entry.adapter.HedgingTitleHolder;
import com.veltarel.data.entry.module.HedgingCommonSpread;

import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ViewEventListener;
import org.veltarel.finance.util.AppUtils;

/**
 * des: 期货套保常用价差、品种周转特性切换列表view
 */

public class HedgingTypeView extends LinearLayout {

    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private CommonRcvAdapter<HedgingCommonSpread> adapter;
    private List<HedgingCommonSpread> spreadList;

    /**
     * These two keys link getItemKey to createItem, and both methods compare against these same
     * strings.
     */
    private String titleType = "title_type";
    private String itemType = "item_type";
    /**
     * Index of the item whose isClick is true, or -1 when none is selected.
     */
    private int selectedPosition = -1;

    public HedgingTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public HedgingTypeView(Context context) {
        this(context, null);
    }

    public HedgingTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.future_hedging_price_diff_view, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_tab_list);
        adapter = getTypeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // The first row gets 16dp on the left and the last row 12dp on the right, so the
                // strip is inset at both ends.
                if (position == 0) {
                    outRect.left = AppUtils.dpToPx(getContext(), 16.0F);
                }
                if (spreadList != null && spreadList.size() != 0 && position == spreadList.size() - 1) {
                    outRect.right = AppUtils.dpToPx(getContext(), 12.0F);
                }
            }
        });

        adapter.setItemClickListener(new ViewEventListener() {
            @Override
            public void onViewAttached(View view) {
                // With no listener set, taps change neither the flags nor the selection.
                if (itemClickListener != null) {
                    int currentSelect = recyclerView.getChildLayoutPosition(view);
                    // Index 0 is never selected or reported.
                    if (currentSelect == 0) {
                        return;
                    }
                    // Example: with index 2 selected, tapping index 4 clears item 2, flags item 4,
                    // stores 4 and reports item 4 with position 4. If setData found several
                    // flagged items, only the first of them is cleared here.
                    if (selectedPosition != -1) {
                        spreadList.get(selectedPosition).isClick = false;
                    }
                    spreadList.get(currentSelect).isClick = true;
                    selectedPosition = currentSelect;
                    itemClickListener.onItemClick(spreadList.get(
                            recyclerView.getChildLayoutPosition(view)), currentSelect);
                    // A full refresh, so both the old row and the new row rebind with their new
                    // flags.
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onViewDetached(View view) {

            }
        });


        addView(view);
    }


    public void setData(List<HedgingCommonSpread> data) {
        // data must not be null. Selection is taken from the first flagged item, and if none is
        // flagged no item is selected.
        selectedPosition = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isClick) {
                selectedPosition = i;
                break;
            }
        }
        // The same list object is kept here and passed to the adapter, so flag changes made by
        // taps show in both.
        spreadList = data;
        adapter.setData(data);
        adapter.notifyDataSetChanged();

    }

    public void setItemClick(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    private CommonRcvAdapter<HedgingCommonSpread> getTypeAdapter() {

        // Starts with no data until setData supplies it.
        return new CommonRcvAdapter<HedgingCommonSpread>(null) {
            @Override
            public Object getItemKey(HedgingCommonSpread hedgingCommonSpread) {
                // A row counts as the title only when its name exactly matches this literal; a
                // null name is not a match.
                if (TextUtils.equals("常用价差", hedgingCommonSpread.name)) {
                    return titleType;
                }
                return itemType;
            }

            @Override
            public ItemBinder createItem(Object o) {
                if (TextUtils.equals((String) o, titleType)) {
                    return new HedgingTitleHolder();
                }
                return new HedgingSpreadNameHolder();
            }


        };
    }


    public interface OnItemClickListener {
        void onItemClick(HedgingCommonSpread hedgingCommonSpread, int position);
    }

}
