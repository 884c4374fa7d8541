/*
 * Data binding mapper for a module that owns no binding layouts. `getDataBinder` returns null in
 * every case, and `getLayoutId` finds nothing in an empty map, so it returns 0. Binding lookups
 * are therefore answered by the mappers that `collectDependencies` returns, which the data binding
 * framework also consults. `convertBrIdToString` turns the numeric binding ids 0 to 43 into their
 * variable names.
 */
package org.veltarel.finance;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This sparse array is empty and is never filled, so `get` returns the default 0 and the tag
   * checks below never throw.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);



  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(tagRequiredLayouts.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty views array has no root view to check, so null is returned straight away.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredLayouts.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 43 give null from the `SparseArray`.
    return BrIdHolder.namesById.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers for the base adapters library and the other app modules. The capacity of 14 matches
    // the number of mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welnolin.component.DataBinderMapperImpl());
    result.add(new com.welnolin.middleware.DataBinderMapperImpl());
    result.add(new com.welnolin.webview.DataBinderMapperImpl());
    result.add(new com.alnobex.corechart.DataBinderMapperImpl());
    result.add(new com.veltarel.convenience.DataBinderMapperImpl());
    result.add(new com.veltarel.sign.DataBinderMapperImpl());
    result.add(new org.veltarel.finance.complex.DataBinderMapperImpl());
    result.add(new org.veltarel.finance.investment.DataBinderMapperImpl());
    result.add(new org.veltarel.finance.loading.DataBinderMapperImpl());
    result.add(new org.veltarel.finance.quotes.DataBinderMapperImpl());
    result.add(new org.veltarel.me.DataBinderMapperImpl());
    result.add(new org.veltarel.permission.DataBinderMapperImpl());
    result.add(new org.veltarel.redpoint.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdHolder {
    /**
     * Id 0, `_all`, stands for every bindable property. The rest are binding variable names,
     * indexed by their numeric ids.
     */
    static final SparseArray<String> namesById = new SparseArray<String>(44);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "clickProxy");
      namesById.put(2, "errorClick");
      namesById.put(3, "imageUrl");
      namesById.put(4, "item");
      namesById.put(5, "ivPriceColor");
      namesById.put(6, "mp");
      namesById.put(7, "name");
      namesById.put(8, "networkFailureLayoutVisible");
      namesById.put(9, "position");
      namesById.put(10, "price");
      namesById.put(11, "quote");
      namesById.put(12, "tradingModel");
      namesById.put(13, "tvBuyPrice1");
      namesById.put(14, "tvBuyPrice1Color");
      namesById.put(15, "tvBuyPrice2");
      namesById.put(16, "tvBuyPrice2Color");
      namesById.put(17, "tvBuyPrice3");
      namesById.put(18, "tvBuyPrice3Color");
      namesById.put(19, "tvFloat1Color");
      namesById.put(20, "tvFloat2Color");
      namesById.put(21, "tvFloat3Color");
      namesById.put(22, "tvKindName1");
      namesById.put(23, "tvKindName2");
      namesById.put(24, "tvKindName3");
      namesById.put(25, "tvMarginColor");
      namesById.put(26, "tvMarginPrice1");
      namesById.put(27, "tvMarginPrice1Color");
      namesById.put(28, "tvMarginPrice2");
      namesById.put(29, "tvMarginPrice2Color");
      namesById.put(30, "tvMarginPrice3");
      namesById.put(31, "tvMarginPrice3Color");
      namesById.put(32, "tvMarginPricePercent1");
      namesById.put(33, "tvMarginPricePercent1Color");
      namesById.put(34, "tvMarginPricePercent2");
      namesById.put(35, "tvMarginPricePercent2Color");
      namesById.put(36, "tvMarginPricePercent3");
      namesById.put(37, "tvMarginPricePercent3Color");
      namesById.put(38, "tv_kind");
      namesById.put(39, "tv_kind_name");
      namesById.put(40, "tv_margin");
      namesById.put(41, "tv_price");
      namesById.put(42, "uiStatus");
      namesById.put(43, "viewModel");
    }
  }

  private static class LayoutIdHolder {
    /**
     * Empty because this module declares no binding layouts.
     */
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }
}
