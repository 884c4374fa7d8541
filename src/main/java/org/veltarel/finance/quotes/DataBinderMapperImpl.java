/*
 * Resolves data-binding objects for this module's two quote item layouts and translates between
 * layout tags, layout resource ids and binding property ids. A layout resource id is first turned
 * into a small local constant, and the root view's tag is then checked against the one accepted
 * tag string before the matching binding is built. getLayoutId goes the other way, from tag to
 * resource id, and convertBrIdToString names a property id. collectDependencies lists six other
 * modules' mappers for layouts not handled here. All tables are static and filled once in static
 * initializers.
 */
package org.veltarel.finance.quotes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.veltarel.finance.quotes.databinding.GridItemCustomQuoteDatabindingBindingImpl;
import org.veltarel.finance.quotes.databinding.ListItemCustomQuoteDatabindingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for absent keys, which leaves
   * 0 free to mean a layout this mapper does not own.
   */
  private static final int LAYOUT_GRIDITEMCUSTOMQUOTEDATABINDING = 1;

  private static final int LAYOUT_LISTITEMCUSTOMQUOTEDATABINDING = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_item_custom_quote_databinding, LAYOUT_GRIDITEMCUSTOMQUOTEDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_custom_quote_databinding, LAYOUT_LISTITEMCUSTOMQUOTEDATABINDING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module maps to 0 here, fails the check below and ends in a null
    // return, telling the caller this mapper has no binding for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag selects which binding variant to build, so an untagged root view cannot be bound
      // and is rejected outright.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GRIDITEMCUSTOMQUOTEDATABINDING: {
          // Only the exact tag ending in _0 is accepted; a view inflated from this layout but
          // carrying any other tag throws instead of falling through to null.
          if("layout/grid_item_custom_quote_databinding_0".equals(tag)) {
            return new GridItemCustomQuoteDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_item_custom_quote_databinding is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCUSTOMQUOTEDATABINDING: {
          if("layout/list_item_custom_quote_databinding_0".equals(tag)) {
            return new ListItemCustomQuoteDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_custom_quote_databinding is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists here, so even a known layout with a tagged first view reaches the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag, like a null tag, yields 0 rather than null, matching the not-found value of
    // the forward lookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added below, and callers receive them in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welnolin.component.DataBinderMapperImpl());
    result.add(new com.welnolin.middleware.DataBinderMapperImpl());
    result.add(new com.alnobex.corechart.DataBinderMapperImpl());
    result.add(new org.veltarel.permission.DataBinderMapperImpl());
    result.add(new org.veltarel.redpoint.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids run contiguously from 0 to 33, so the initial capacity of 34 holds every entry without
     * growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(34);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "imageUrl");
      sKeys.put(2, "ivPriceColor");
      sKeys.put(3, "networkFailureLayoutVisible");
      sKeys.put(4, "tvBuyPrice1");
      sKeys.put(5, "tvBuyPrice1Color");
      sKeys.put(6, "tvBuyPrice2");
      sKeys.put(7, "tvBuyPrice2Color");
      sKeys.put(8, "tvBuyPrice3");
      sKeys.put(9, "tvBuyPrice3Color");
      sKeys.put(10, "tvFloat1Color");
      sKeys.put(11, "tvFloat2Color");
      sKeys.put(12, "tvFloat3Color");
      sKeys.put(13, "tvKindName1");
      sKeys.put(14, "tvKindName2");
      sKeys.put(15, "tvKindName3");
      sKeys.put(16, "tvMarginColor");
      sKeys.put(17, "tvMarginPrice1");
      sKeys.put(18, "tvMarginPrice1Color");
      sKeys.put(19, "tvMarginPrice2");
      sKeys.put(20, "tvMarginPrice2Color");
      sKeys.put(21, "tvMarginPrice3");
      sKeys.put(22, "tvMarginPrice3Color");
      sKeys.put(23, "tvMarginPricePercent1");
      sKeys.put(24, "tvMarginPricePercent1Color");
      sKeys.put(25, "tvMarginPricePercent2");
      sKeys.put(26, "tvMarginPricePercent2Color");
      sKeys.put(27, "tvMarginPricePercent3");
      sKeys.put(28, "tvMarginPricePercent3Color");
      sKeys.put(29, "tv_kind");
      sKeys.put(30, "tv_kind_name");
      sKeys.put(31, "tv_margin");
      sKeys.put(32, "tv_price");
      sKeys.put(33, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/grid_item_custom_quote_databinding_0", R.layout.grid_item_custom_quote_databinding);
      sKeys.put("layout/list_item_custom_quote_databinding_0", R.layout.list_item_custom_quote_databinding);
    }
  }
}
