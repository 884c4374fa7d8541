/*
 * Maps this module's three data-binding layouts to their binding classes. A layout resource id is
 * first turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the expected layout tag before the matching BindingImpl is built. Layouts
 * not listed here yield null, and collectDependencies names the other modules' mappers that the
 * data-binding runtime also consults. The two inner lookups translate tags to layout ids and
 * binding ids to names.
 */
package org.veltarel.finance.complex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.veltarel.finance.complex.databinding.FragmentComplexInvestmentBankBindingImpl;
import org.veltarel.finance.complex.databinding.FragmentComplexTradingCollegeBindingImpl;
import org.veltarel.finance.complex.databinding.ItemComplexTradingCollegeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCOMPLEXINVESTMENTBANK = 1;

  private static final int LAYOUT_FRAGMENTCOMPLEXTRADINGCOLLEGE = 2;

  private static final int LAYOUT_ITEMCOMPLEXTRADINGCOLLEGE = 3;

  /**
   * Keys are R.layout ids and values are the local constants 1 to 3. Zero is left unused because
   * SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complex_investment_bank, LAYOUT_FRAGMENTCOMPLEXINVESTMENTBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complex_trading_college, LAYOUT_FRAGMENTCOMPLEXTRADINGCOLLEGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_complex_trading_college, LAYOUT_ITEMCOMPLEXTRADINGCOLLEGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A zero means the layout is not one of this module's, so the method falls through to null.
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOMPLEXINVESTMENTBANK: {
          // The tag must be exactly the layout path with the suffix _0. Any other non-null tag is
          // rejected with IllegalArgumentException rather than returning null.
          if ("layout/fragment_complex_investment_bank_0".equals(tag)) {
            return new FragmentComplexInvestmentBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complex_investment_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLEXTRADINGCOLLEGE: {
          if ("layout/fragment_complex_trading_college_0".equals(tag)) {
            return new FragmentComplexTradingCollegeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complex_trading_college is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPLEXTRADINGCOLLEGE: {
          if ("layout/item_complex_trading_college_0".equals(tag)) {
            return new ItemComplexTradingCollegeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_complex_trading_college is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-root form, a known layout only has its first view's tag checked. Apart from
    // that throw, every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, the same as a missing key in the layout lookup above. For example,
    // "layout/item_complex_trading_college_0" gives R.layout.item_complex_trading_college.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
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
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "position");
      sKeys.put(2, "tradingModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_complex_investment_bank_0", R.layout.fragment_complex_investment_bank);
      sKeys.put("layout/fragment_complex_trading_college_0", R.layout.fragment_complex_trading_college);
      sKeys.put("layout/item_complex_trading_college_0", R.layout.item_complex_trading_college);
    }
  }
}
