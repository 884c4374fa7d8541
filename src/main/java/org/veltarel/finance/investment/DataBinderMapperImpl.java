/*
 * Resolves this module's data-binding layouts to binding classes. A layout resource id is first
 * turned into a local code from 1 to 10 through layoutCodes. getDataBinder then checks the root
 * view's tag against the one string that layout expects and builds the matching binding
 * implementation. getLayoutId goes the other way, from tag string back to layout id, and
 * collectDependencies lists the mappers of other modules. Adding a layout means changing
 * layoutCodes, the switch and InnerLayoutIdLookup together, because each holds one side of the
 * same mapping.
 */
package org.veltarel.finance.investment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.veltarel.finance.investment.databinding.FragmentInvestmentBankBindingImpl;
import org.veltarel.finance.investment.databinding.FragmentInvestmentBankOrderBindingImpl;
import org.veltarel.finance.investment.databinding.FragmentInvestmentHangingOrderBindingImpl;
import org.veltarel.finance.investment.databinding.FragmentInvestmentHistoricalTransactionBindingImpl;
import org.veltarel.finance.investment.databinding.FragmentInvestmentPositionSheetBindingImpl;
import org.veltarel.finance.investment.databinding.ItemComplexInvestmentBankBindingImpl;
import org.veltarel.finance.investment.databinding.ItemInvestmentHangingOrderBindingImpl;
import org.veltarel.finance.investment.databinding.ItemInvestmentHistoricalTransactionBindingImpl;
import org.veltarel.finance.investment.databinding.ItemInvestmentPositionSheetBindingImpl;
import org.veltarel.finance.investment.databinding.TabInvestmentBankOrderBindingImpl;

/**
 * The class holds no instance state; every table it reads is static, so one instance behaves
 * exactly like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout ids and values are the local codes 1 to 10 used by the switch in
     * getDataBinder. The capacity of 10 matches the entry count but is only a starting size.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(10);
    static {
        layoutCodes.put(org.veltarel.finance.investment.R.layout.fragment_investment_bank, 1);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.fragment_investment_bank_order, 2);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.fragment_investment_hanging_order, 3);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.fragment_investment_historical_transaction, 4);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.fragment_investment_position_sheet, 5);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.item_complex_investment_bank, 6);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.item_investment_hanging_order, 7);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.item_investment_historical_transaction, 8);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.item_investment_position_sheet, 9);
        layoutCodes.put(org.veltarel.finance.investment.R.layout.tab_investment_bank_order, 10);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a layout from outside this module
        // yields 0 and goes straight to the null return. For example,
        // R.layout.fragment_investment_bank_order yields 2.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is required before any case is tried, so a view inflated without a binding
            // tag fails here with a RuntimeException instead of the per-layout message.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag, the layout name written as layout/<name>_0.
            // Calling equals on the literal means a tag that is not a String simply fails the
            // check. Code 2, for instance, needs the tag layout/fragment_investment_bank_order_0.
            switch(localizedLayoutId) {
                case  1:
                    if ("layout/fragment_investment_bank_0".equals(tag)) {
                        return new FragmentInvestmentBankBindingImpl(bindingComponent, view);
                    }
                    // A known layout with the wrong tag is an error rather than a null, so a tag
                    // from a different layout cannot quietly produce the wrong binding class.
                    throw new IllegalArgumentException("The tag for fragment_investment_bank is invalid. Received: " + tag);
                case  2:
                    if ("layout/fragment_investment_bank_order_0".equals(tag)) {
                        return new FragmentInvestmentBankOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_investment_bank_order is invalid. Received: " + tag);
                case  3:
                    if ("layout/fragment_investment_hanging_order_0".equals(tag)) {
                        return new FragmentInvestmentHangingOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_investment_hanging_order is invalid. Received: " + tag);
                case  4:
                    if ("layout/fragment_investment_historical_transaction_0".equals(tag)) {
                        return new FragmentInvestmentHistoricalTransactionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_investment_historical_transaction is invalid. Received: " + tag);
                case  5:
                    if ("layout/fragment_investment_position_sheet_0".equals(tag)) {
                        return new FragmentInvestmentPositionSheetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_investment_position_sheet is invalid. Received: " + tag);
                case  6:
                    if ("layout/item_complex_investment_bank_0".equals(tag)) {
                        return new ItemComplexInvestmentBankBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_complex_investment_bank is invalid. Received: " + tag);
                case  7:
                    if ("layout/item_investment_hanging_order_0".equals(tag)) {
                        return new ItemInvestmentHangingOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_investment_hanging_order is invalid. Received: " + tag);
                case  8:
                    if ("layout/item_investment_historical_transaction_0".equals(tag)) {
                        return new ItemInvestmentHistoricalTransactionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_investment_historical_transaction is invalid. Received: " + tag);
                case  9:
                    if ("layout/item_investment_position_sheet_0".equals(tag)) {
                        return new ItemInvestmentPositionSheetBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_investment_position_sheet is invalid. Received: " + tag);
                case  10:
                    if ("layout/tab_investment_bank_order_0".equals(tag)) {
                        return new TabInvestmentBankOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tab_investment_bank_order is invalid. Received: " + tag);
            }
        }
        // Null means this mapper does not handle the layout id. The switch has a case for each of
        // the ten codes in layoutCodes.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is never read
        // out of range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        // For a known layout only the first view's tag is checked. No layout here has a case in
        // this method, so once a tag is found it still returns null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same value as an unknown tag, so callers cannot tell the two
        // apart.
        if (tag == null) {
            return 0;
        }
        // The value is unboxed only when a key is found. For example,
        // layout/tab_investment_bank_order_0 returns R.layout.tab_investment_bank_order, and any
        // other string returns 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is present, mapped to _all; SparseArray.get returns null for every other id.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Six mappers are added, matching the list's starting capacity, and each call creates new
        // instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.welnolin.component.DataBinderMapperImpl());
        result.add(new com.welnolin.middleware.DataBinderMapperImpl());
        result.add(new com.alnobex.corechart.DataBinderMapperImpl());
        result.add(new org.veltarel.permission.DataBinderMapperImpl());
        result.add(new org.veltarel.redpoint.DataBinderMapperImpl());
        return result;
    }

    /**
     * As a static nested class, its table is built on first use of sKeys, not when the outer class
     * loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * This is the inverse of the tag checks in getDataBinder. Keys must be spelled exactly like
     * the case strings there, or a tag would resolve here but be rejected there, or the reverse.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

        static {
            sKeys.put("layout/fragment_investment_bank_0", org.veltarel.finance.investment.R.layout.fragment_investment_bank);
            sKeys.put("layout/fragment_investment_bank_order_0", org.veltarel.finance.investment.R.layout.fragment_investment_bank_order);
            sKeys.put("layout/fragment_investment_hanging_order_0", org.veltarel.finance.investment.R.layout.fragment_investment_hanging_order);
            sKeys.put("layout/fragment_investment_historical_transaction_0", org.veltarel.finance.investment.R.layout.fragment_investment_historical_transaction);
            sKeys.put("layout/fragment_investment_position_sheet_0", org.veltarel.finance.investment.R.layout.fragment_investment_position_sheet);
            sKeys.put("layout/item_complex_investment_bank_0", org.veltarel.finance.investment.R.layout.item_complex_investment_bank);
            sKeys.put("layout/item_investment_hanging_order_0", org.veltarel.finance.investment.R.layout.item_investment_hanging_order);
            sKeys.put("layout/item_investment_historical_transaction_0", org.veltarel.finance.investment.R.layout.item_investment_historical_transaction);
            sKeys.put("layout/item_investment_position_sheet_0", org.veltarel.finance.investment.R.layout.item_investment_position_sheet);
            sKeys.put("layout/tab_investment_bank_order_0", org.veltarel.finance.investment.R.layout.tab_investment_bank_order);
        }
    }
}
