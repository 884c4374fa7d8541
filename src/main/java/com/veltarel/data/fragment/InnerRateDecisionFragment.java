/*
 * Rate-decision page for embedding: it reads its settings from fragment arguments and hides its
 * own title bar.
 */
package com.veltarel.data.fragment;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;

import org.veltarel.finance.active.data.fragment.RateDecisionFragment;

public class InnerRateDecisionFragment extends RateDecisionFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied after super.onCreate. A missing string key leaves null, and a missing is_act_key
        // gives false.
        if (null != getArguments()) {
            typeKey = getArguments().getString("type_key");
            typeKeyId = getArguments().getString("type_key_id");
            isActMode = getArguments().getBoolean("is_act_key", false);
            parentId = getArguments().getString("parentId");
        }
    }

    @Override
    protected void initViews() {
        // tb_title is hidden only after the parent has set up its views.
        super.initViews();
        View title = findView(R.id.tb_title);
        title.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(title, View.GONE);
    }
}
