/*
 * Data binding mapper for this module that binds no layouts of its own. The tag table and layout
 * map are empty, so both getDataBinder overloads return null after the tag check, and getLayoutId
 * returns 0 for every tag. The only BR name known here is id 0, "_all". Real bindings are resolved
 * by the seven mappers that collectDependencies returns, which the data binding framework merges
 * with this one.
 */
package org.veltarel.finance.loading;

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
   * Marks layouts whose root view must carry a tag. SparseIntArray.get returns 0 for an absent
   * key, so a layout not listed here skips the tag check.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent bindingComponent, View view, int layoutId) {
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] is read, which would otherwise throw.
    if (view == null || view.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, which means "unknown layout", without touching the map.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdMap.layouts.get(tag);
    // The ternary avoids unboxing a null result, which would throw a NullPointerException for tags
    // not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys, so any id other than 0 yields null.
    String tmpVal = BrIdNames.brIds.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.welnolin.component.DataBinderMapperImpl());
    result.add(new com.welnolin.middleware.DataBinderMapperImpl());
    result.add(new com.welnolin.webview.DataBinderMapperImpl());
    result.add(new com.alnobex.corechart.DataBinderMapperImpl());
    result.add(new org.veltarel.permission.DataBinderMapperImpl());
    result.add(new org.veltarel.redpoint.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdNames {
    static final SparseArray<String> brIds = new SparseArray<String>(1);

  static {
    brIds.put(0, "_all");
      }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layouts = new HashMap<String, Integer>(0);
  }
}
