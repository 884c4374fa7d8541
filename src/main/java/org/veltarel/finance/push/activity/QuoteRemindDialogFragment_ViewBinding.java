/*
 * Copies views out of an inflated dialog layout into the fragment's fields and clears them again
 * later, in the ButterKnife Unbinder pattern. The constructor does every lookup at once against
 * the given source view, so it must run after that view is inflated. unbind releases the
 * references and works only once per instance.
 */
package org.veltarel.finance.push.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.veltarel.finance.R;

public class QuoteRemindDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    private QuoteRemindDialogFragment target;

    public QuoteRemindDialogFragment_ViewBinding(QuoteRemindDialogFragment target, View source) {
        this.target = target;


        // Each lookup requires the id to exist in source with the stated view type, otherwise
        // construction fails; the quoted text only names the field in that failure message.
        target.ivRemindDelay = Utils.findRequiredViewAsType(source, R.id.lly_remind_delay, "field 'ivRemindDelay'", LinearLayout.class);
        target.typeName = Utils.findRequiredViewAsType(source, R.id.remind_pop_type, "field 'typeName'", TextView.class);
        target.buyPrice = Utils.findRequiredViewAsType(source, R.id.remind_pop_buy, "field 'buyPrice'", TextView.class);
        target.pointPrice = Utils.findRequiredViewAsType(source, R.id.remind_pop_point, "field 'pointPrice'", TextView.class);
        target.sellPrice = Utils.findRequiredViewAsType(source, R.id.remind_pop_sell, "field 'sellPrice'", TextView.class);
        target.tvPushtime = Utils.findRequiredViewAsType(source, R.id.remind_time, "field 'tvPushtime'", TextView.class);
        target.tvremark = Utils.findRequiredViewAsType(source, R.id.tv_r, "field 'tvremark'", TextView.class);

        target.rightbtn = Utils.findRequiredViewAsType(source, R.id.dl_btn_bottom_ok, "", Button.class);
        target.leftbtn = Utils.findRequiredViewAsType(source, R.id.dl_btn_bottom_cancel, "", Button.class);
    }

    @Override
    public void unbind() {
        QuoteRemindDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this before the fields means any later unbind throws at the guard instead of
        // touching the fragment again.
        this.target = null;
        target.ivRemindDelay = null;
        target.typeName = null;
        target.buyPrice = null;
        target.pointPrice = null;
        target.sellPrice = null;
        target.tvPushtime = null;
        target.tvremark = null;
        target.rightbtn = null;
        target.leftbtn = null;
    }
}
