/*
 * Shows the rows of a data news list. It builds one view binder for each item type string and
 * keeps a list of the binders that must be released on reload. getItemKey maps each
 * InfrastructureItem to its type, and createItem switches on that same string to pick a binder
 * class. Each binder receives the context plus the layoutMode and showDivider values current at
 * that moment. Binders for four of the types are also stored in refreshables, and reload walks
 * that list to call onRelease on each before asking the list to rebind.
 */
package com.veltarel.data.adapter;

import android.content.Context;

import com.veltarel.data.DataItemContract;
import com.veltarel.data.adapter.item.BlockLinkItem;
import com.veltarel.data.adapter.item.CalendarItem;
import com.veltarel.data.adapter.item.ColumnChartAdapterItem;
import com.veltarel.data.adapter.item.ColumnChartItem;
import com.veltarel.data.adapter.item.CombinationChartItem;
import com.veltarel.data.adapter.item.CountDownAdapterItem;
import com.veltarel.data.adapter.item.CountDownPicAdapterItem;
import com.veltarel.data.adapter.item.AccChartItem;
import com.veltarel.data.adapter.item.DataQuoteItem;
import com.veltarel.data.adapter.item.DataTableItem;
import com.veltarel.data.adapter.item.DefaultDataAdapterItem;
import com.veltarel.data.adapter.item.FinanceTableAdapterItem;
import com.veltarel.data.adapter.item.LastDataItem;
import com.veltarel.data.adapter.item.LineChartItem;
import com.veltarel.data.adapter.item.LineChartItem2;
import com.veltarel.data.adapter.item.MarketAmplitudeItem;
import com.veltarel.data.adapter.item.MultiLineChartItem;
import com.veltarel.data.adapter.item.QuickEntryItem;
import com.veltarel.data.adapter.item.VerticalColumnItem;
import com.veltarel.data.model.InfrastructureItem;

import java.util.ArrayList;
import java.util.List;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

public class DataNewsAdapter extends CommonRcvAdapter<InfrastructureItem> {
    //根据infrastructureItem的type来区分各种view，其中所有view均要实现ItemBinder接口

    private int layoutMode;
    /**
     * Holds binders of the downNOPicture, quoteBar, finaUrl and downPicture types, in creation
     * order. Nothing in this class removes entries, so the list grows with each such binder that
     * createItem builds.
     */
    private List<DataItemContract> refreshables;
    /**
     * Only the downNOPicture binder receives this flag, and only when it is created.
     */
    private boolean showDivider = false;

    public DataNewsAdapter(List<InfrastructureItem> list, Context mContext) {
        super(list);
        this.context = mContext;
        refreshables = new ArrayList<>();
    }

    @Override
    public Object getItemKey(InfrastructureItem object) {
        // The type string doubles as the binder key, so createItem must handle the strings getType
        // returns. Any string it does not list gets the default binder.
        return object.getType();
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public ItemBinder createItem(Object type) {
        ItemBinder itemBinder;

        // The key is cast to String. A non-String key throws ClassCastException, and a null key
        // throws NullPointerException from the string switch.
        switch ((String) type) {

            case "downNOPicture":
                CountDownAdapterItem downNoPic = new CountDownAdapterItem(context, layoutMode, showDivider);
                itemBinder = downNoPic;

                registerRefreshable(downNoPic);
                break;

            case "textQuick":
                BlockLinkItem textQuick = new BlockLinkItem(context, layoutMode);
                itemBinder = textQuick;
                break;

            case "quickEntry":
                QuickEntryItem quickEntry = new QuickEntryItem(context, layoutMode);
                itemBinder = quickEntry;
                break;

            case "lastDataItem":
                LastDataItem lastDataItem = new LastDataItem();
                itemBinder = lastDataItem;
                break;

            case "quoteBar":
                DataQuoteItem quoteItem = new DataQuoteItem(context);
                itemBinder = quoteItem;

                registerRefreshable(quoteItem);
                break;

            case "finaUrl":
                CalendarItem calendarItem = new CalendarItem(context, layoutMode);
                itemBinder = calendarItem;

                registerRefreshable(calendarItem);
                break;

            case "downPicture":
                CountDownPicAdapterItem downPicAdapterItem = new CountDownPicAdapterItem(context, layoutMode);
                itemBinder = downPicAdapterItem;

                registerRefreshable(downPicAdapterItem);
                break;

            case "financeTable":
                FinanceTableAdapterItem financeTableAdapterItem = new FinanceTableAdapterItem(context, layoutMode);
                itemBinder = financeTableAdapterItem;
                break;

            case "verticalTable":
                ColumnChartAdapterItem ccItem = new ColumnChartAdapterItem(context, layoutMode);
                itemBinder = ccItem;
                break;

            case "multerLineChart":
                MultiLineChartItem multiItem = new MultiLineChartItem(context, layoutMode);
                itemBinder = multiItem;
                break;

            case "etflineChart":
                LineChartItem lineChartItem = new LineChartItem(context, layoutMode);
                itemBinder = lineChartItem;
                break;

            case "etfverticalTable":
                VerticalColumnItem verticalColumnItem = new VerticalColumnItem(context, layoutMode);
                itemBinder = verticalColumnItem;
                break;

            case "lineChart":
                LineChartItem2 lineChartItem2 = new LineChartItem2(context, layoutMode);
                itemBinder = lineChartItem2;
                break;

            case "columnChart":
                // columnChart and combinationChart share CombinationChartItem and differ only in
                // the final flag, which is true here. Both also receive this adapter.
                CombinationChartItem columnChartItem = new CombinationChartItem(context, this, layoutMode, true);
                itemBinder = columnChartItem;
                break;

            case "combinationChart":
                CombinationChartItem combinationChartItem = new CombinationChartItem(context, this, layoutMode, false);
                itemBinder = combinationChartItem;
                break;

            // Three table layouts fall through to the same DataTableItem binder.
            case "upperTable":
            case "leftCornerTable":
            case "leftTable":
                DataTableItem upperTableAdapterItem = new DataTableItem(context, layoutMode);
                itemBinder = upperTableAdapterItem;
                break;

            case "posVerticalTable":
                ColumnChartItem cItem = new ColumnChartItem(context, layoutMode);
                itemBinder = cItem;
                break;

            case "amplitude":
                MarketAmplitudeItem acItem = new MarketAmplitudeItem(context, layoutMode);
                itemBinder = acItem;
                break;

            case "multerColorColumn":
                AccChartItem accChartItem = new AccChartItem(context, layoutMode);
                itemBinder = accChartItem;
                break;

            // Any type not listed above renders with the default binder instead of failing.
            default:
                DefaultDataAdapterItem defaultDataAdapterItem = new DefaultDataAdapterItem();
                itemBinder = defaultDataAdapterItem;
                break;
        }

        return itemBinder;
    }

    private void registerRefreshable(DataItemContract item) {
        // Duplicates are not filtered, but each call passes a newly constructed binder.
        if (refreshables != null) refreshables.add(item);
    }

    /**
     * Calls onRelease on every registered binder, including those whose rows are off screen or
     * recycled.
     */
    public void refreshAll() {
        // An empty list skips the loop, so before any binder of the four registered types exists,
        // reload only notifies.
        if (refreshables != null && refreshables.size() > 0) {
            for (DataItemContract refreshable : refreshables) {
                refreshable.onRelease();
            }
        }
    }

    public void reload() {
        // Releases every registered binder first, then asks the list to rebind its rows.
        refreshAll();
        notifyDataSetChanged();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
