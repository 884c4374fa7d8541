/*
 * Data binding mapper for a module whose layout and tag tables are empty. Binder lookups yield
 * null and tag lookups yield 0. The base adapters mapper is reported as its single dependency.
 */
package org.veltarel.redpoint;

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

    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A SparseIntArray returns 0 for an absent key, so only layout ids stored with a positive
        // value demand a tagged view.
        if ((tagRequiredIds.get(layoutId) > 0)) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read, so no index error can occur.
        if (views == null || views.length == 0) {
            return null;
        }
        if ((tagRequiredIds.get(layoutId) > 0) && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        // An unknown tag maps to 0, the same value a null tag gets.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 is registered, so any other id returns null.
        String tmpVal = BrIdHolder.brIdNames.get(id);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

    }

    private static class BrIdHolder {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {

            // Id 0 is the data binding catch-all property id, named _all.
            brIdNames.put(0, "_all");
        }
    }
}
