/*
 * Data binding mapper for the middleware module, which has no binding layouts of its own. Its
 * tables are empty, so both getDataBinder overloads return null and getLayoutId returns 0. Its
 * main work is chaining to five other mappers through collectDependencies, including the component
 * module's mapper, so binding lookups reach the libraries this module builds on.
 */
package com.welnolin.middleware;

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
   * Empty: get returns 0 for every layout id, so no tag is ever demanded.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    final int tagRequiredId = tagRequiredIds.get(layoutId);
    if (tagRequiredId > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] read against null or empty input.
    if(views == null || views.length == 0) {
      return null;
    }
    final int tagRequiredId = tagRequiredIds.get(layoutId);
    if (tagRequiredId > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags alike map to 0, the value meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer id = MiddlewareLayoutIds.idsByName.get(tag);
    if (id == null) {
      return 0;
    }
    return id;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0, named "_all", is known; any other id returns null.
    String code = MiddlewareBrIds.namesById.get(id);
    return code;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the five mappers added; a new list is built on every call.
    List<DataBinderMapper> dependencies = new ArrayList<>(5);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.welnolin.component.DataBinderMapperImpl());
    dependencies.add(new com.alnobex.corechart.DataBinderMapperImpl());
    dependencies.add(new org.veltarel.permission.DataBinderMapperImpl());
    dependencies.add(new org.veltarel.redpoint.DataBinderMapperImpl());
    return dependencies;
  }

  private static class MiddlewareLayoutIds {
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }

  private static class MiddlewareBrIds {
    static final SparseArray<String> namesById = new SparseArray<String>(1);
    static {
      namesById.put(0, "_all");
    }}
}
