/*
 * Exposes the round frame root and its text view of a bank-order tab, assigned once through the
 * constructor by a generated subclass.
 */
package org.veltarel.finance.investment.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TabInvestmentBankOrderBinding extends ViewDataBinding {

    public final org.ellalix.widget.button.round.RoundFrameLayout rootFrame;
    public final TextView tvText;

    /**
     * The subclass passes the root as rootFrame, and tvText comes from the only other slot.
     */
    protected TabInvestmentBankOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            org.ellalix.widget.button.round.RoundFrameLayout rootFrame,
                                            TextView tvText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.tvText = tvText;
    }
}
