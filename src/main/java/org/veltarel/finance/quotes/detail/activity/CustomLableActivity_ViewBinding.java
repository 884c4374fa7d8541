/*
 * Binds the activity's imgvBack to the required TextView public_tb_tv_icon1_left when constructed.
 * unbind clears both the field and the stored activity, so a second unbind throws
 * IllegalStateException.
 */
package org.veltarel.finance.quotes.detail.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.veltarel.finance.quotes.R;

public class CustomLableActivity_ViewBinding implements Unbinder {
    private CustomLableActivity activity;

    public CustomLableActivity_ViewBinding(CustomLableActivity activity, View view) {
        this.activity = activity;
        activity.imgvBack = Utils.findRequiredViewAsType(view, R.id.public_tb_tv_icon1_left, "field 'imgvBack'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomLableActivity target = this.activity;
        // The activity reference is the marker of a live binding; once it is null, the bindings
        // are treated as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.imgvBack = null;
    }
}
