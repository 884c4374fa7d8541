/*
 * Binds DataNewFragment's data container and empty view by id when constructed, failing if either
 * is missing or not a FrameLayout. unbind clears both fields and can run only once.
 */
package org.veltarel.finance.active.data.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltarel.data.R;

public class DataNewFragment_ViewBinding implements Unbinder {
    private DataNewFragment target;

    public DataNewFragment_ViewBinding(DataNewFragment target, View source) {
        this.target = target;

        target.flDataContainer = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'flDataContainer'", FrameLayout.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'viewEmpty'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DataNewFragment target = this.target;
        // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flDataContainer = null;
        target.viewEmpty = null;
    }
}
