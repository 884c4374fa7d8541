/*
 * Maps this module's layout resources to their binding classes for Android data binding.
 * getDataBinder turns a layout id into a private index through INTERNAL_LAYOUT_ID_LOOKUP, checks
 * the root view's tag and builds the matching binding. getLayoutId goes the other way, from a root
 * tag string to a layout id through InnerLayoutIdLookup, and convertBrIdToString names binding
 * variables through InnerBrLookup. collectDependencies lists the mappers of other modules, so
 * layouts not handled here can be resolved there. The tag strings in both lookups and in the
 * switch must stay identical.
 */
package com.veltarel.convenience;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veltarel.convenience.databinding.RemindIndicatorChildItemBindingImpl;
import com.veltarel.convenience.databinding.RemindIndicatorFragmentRemindHomeBindingImpl;
import com.veltarel.convenience.databinding.RemindIndicatorTitleItemBindingImpl;
import com.veltarel.convenience.databinding.RemindQuoteAddFragmentBindingImpl;
import com.veltarel.convenience.databinding.RemindQuoteChildItemBindingImpl;
import com.veltarel.convenience.databinding.RemindQuoteHomeFragmentBindingImpl;
import com.veltarel.convenience.databinding.RemindQuoteListFragmentBindingImpl;
import com.veltarel.convenience.databinding.RemindStatusLayoutBindingImpl;
import com.veltarel.convenience.databinding.RemindTitleItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Private indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean the layout does not belong to this module.
   */
  private static final int LAYOUT_REMINDINDICATORCHILDITEM = 1;

  private static final int LAYOUT_REMINDINDICATORFRAGMENTREMINDHOME = 2;

  private static final int LAYOUT_REMINDINDICATORTITLEITEM = 3;

  private static final int LAYOUT_REMINDQUOTEADDFRAGMENT = 4;

  private static final int LAYOUT_REMINDQUOTECHILDITEM = 5;

  private static final int LAYOUT_REMINDQUOTEHOMEFRAGMENT = 6;

  private static final int LAYOUT_REMINDQUOTELISTFRAGMENT = 7;

  private static final int LAYOUT_REMINDSTATUSLAYOUT = 8;

  private static final int LAYOUT_REMINDTITLEITEM = 9;

  /**
   * Sized for the nine layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_indicator_child_item, LAYOUT_REMINDINDICATORCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_indicator_fragment_remind_home, LAYOUT_REMINDINDICATORFRAGMENTREMINDHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_indicator_title_item, LAYOUT_REMINDINDICATORTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_quote_add_fragment, LAYOUT_REMINDQUOTEADDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_quote_child_item, LAYOUT_REMINDQUOTECHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_quote_home_fragment, LAYOUT_REMINDQUOTEHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_quote_list_fragment, LAYOUT_REMINDQUOTELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_status_layout, LAYOUT_REMINDSTATUSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remind_title_item, LAYOUT_REMINDTITLEITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Trace: R.layout.remind_title_item maps to 9, the root tag must equal
    // "layout/remind_title_item_0", and a RemindTitleItemBindingImpl is returned. Any other layout
    // id maps to 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root without a tag is rejected before any case is tried, so that error message does not
      // name the layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_REMINDINDICATORCHILDITEM: {
          // Only the exact tag string is accepted. A tag that is not a String fails equals, which
          // leads to the throw with the received tag in the message.
          if ("layout/remind_indicator_child_item_0".equals(tag)) {
            return new RemindIndicatorChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_indicator_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDINDICATORFRAGMENTREMINDHOME: {
          if ("layout/remind_indicator_fragment_remind_home_0".equals(tag)) {
            return new RemindIndicatorFragmentRemindHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_indicator_fragment_remind_home is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDINDICATORTITLEITEM: {
          if ("layout/remind_indicator_title_item_0".equals(tag)) {
            return new RemindIndicatorTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_indicator_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDQUOTEADDFRAGMENT: {
          if ("layout/remind_quote_add_fragment_0".equals(tag)) {
            return new RemindQuoteAddFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_quote_add_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDQUOTECHILDITEM: {
          if ("layout/remind_quote_child_item_0".equals(tag)) {
            return new RemindQuoteChildItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_quote_child_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDQUOTEHOMEFRAGMENT: {
          if ("layout/remind_quote_home_fragment_0".equals(tag)) {
            return new RemindQuoteHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_quote_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDQUOTELISTFRAGMENT: {
          if ("layout/remind_quote_list_fragment_0".equals(tag)) {
            return new RemindQuoteListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_quote_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDSTATUSLAYOUT: {
          if ("layout/remind_status_layout_0".equals(tag)) {
            return new RemindStatusLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_status_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REMINDTITLEITEM: {
          if ("layout/remind_title_item_0".equals(tag)) {
            return new RemindTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remind_title_item is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id is not one of this module's nine layouts.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Null tags and unknown tags both give 0, the same value getDataBinder's lookup yields for
    // layouts that are not registered here.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 8, since SparseArray.get yields null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the six mappers added, and each call creates fresh instances.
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
   * Binding variable names by numeric id. Id 0 is "_all", and the remaining names follow in
   * alphabetical order.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickProxy");
      sKeys.put(2, "errorClick");
      sKeys.put(3, "item");
      sKeys.put(4, "mp");
      sKeys.put(5, "name");
      sKeys.put(6, "price");
      sKeys.put(7, "quote");
      sKeys.put(8, "uiStatus");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is a root tag string, and each value is
   * the layout id whose binding expects that tag. Adding a layout means updating this map,
   * INTERNAL_LAYOUT_ID_LOOKUP and the switch together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/remind_indicator_child_item_0", R.layout.remind_indicator_child_item);
      sKeys.put("layout/remind_indicator_fragment_remind_home_0", R.layout.remind_indicator_fragment_remind_home);
      sKeys.put("layout/remind_indicator_title_item_0", R.layout.remind_indicator_title_item);
      sKeys.put("layout/remind_quote_add_fragment_0", R.layout.remind_quote_add_fragment);
      sKeys.put("layout/remind_quote_child_item_0", R.layout.remind_quote_child_item);
      sKeys.put("layout/remind_quote_home_fragment_0", R.layout.remind_quote_home_fragment);
      sKeys.put("layout/remind_quote_list_fragment_0", R.layout.remind_quote_list_fragment);
      sKeys.put("layout/remind_status_layout_0", R.layout.remind_status_layout);
      sKeys.put("layout/remind_title_item_0", R.layout.remind_title_item);
    }
  }
}
