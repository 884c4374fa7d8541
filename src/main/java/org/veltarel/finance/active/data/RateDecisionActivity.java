/*
 * Shows a RateDecisionFragment as the whole screen. onCreate inflates an empty layout, then one
 * fragment transaction places the fragment in the fl_parent container. Before that commit, the
 * activity's intent gets an "is_act_key" extra set to true.
 */
package org.veltarel.finance.active.data;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;

import org.veltarel.finance.active.data.fragment.RateDecisionFragment;
import org.veltarel.finance.common.AbstractActivity;

public class RateDecisionActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_empty);
        setupSwipeBackListener();
    }

    private void setupSwipeBackListener() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        RateDecisionFragment fragment = new RateDecisionFragment();
        // The extra is written only when an intent exists, so the transaction still goes ahead
        // without one.
        if (getIntent() != null) {
            getIntent().putExtra("is_act_key", true);
        }
        int flParent = com.welnolin.middleware.R.id.fl_parent;
        // The inner replace is evaluated first as an argument, so the replacement is recorded
        // before the analytics agent sees it; commit then schedules the transaction.
        VdsAgent.onFragmentTransactionReplace(transaction, flParent, fragment,
                transaction.replace(flParent, fragment));
        transaction.commit();
    }

}
