/*
 * Switches five tab fragments in one container, tracked by index in fragments and currentTab;
 * indexes 0 to 4 match TAB_IDS, createTab and the jump indexes. Each tab is made on its first
 * selection and then kept, hidden while another shows, under the tag "main_tab_" plus its index,
 * so onCreate can pick it up again after the activity is recreated. Taps on the tab labels and
 * jumps observed from JumpLiveHolder both end in selectTab, which also recolours the labels.
 */
package org.veltarel.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.welnolin.finance.mvp.BaseFragment;

import java.util.HashMap;

import org.veltarel.finance.bean.JumpBean;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.JumpLiveHolder;
import org.veltarel.finance.fragment.MainDataFragment;
import org.veltarel.finance.fragment.MainHomePageFragment;
import org.veltarel.finance.fragment.MainNewsFragment;
import org.veltarel.finance.fragment.MainQuoteFragment;
import org.veltarel.finance.fragment.MainVipFragment;
import org.veltarel.finance.util.MainTabNavigator;

/**
 * Main screen: five bottom tabs (home, quotes, news, data, VIP). Jumps posted to JumpLiveHolder
 * pick the tab by "bottom_tab_key" and hand the rest of the map to that tab; an intent with the
 * same keys as extras is routed the same way.
 */
public class MainActivity extends AbstractActivity {

    /**
     * The order is the tab index: home 0, quotes 1, news 2, data 3, VIP 4. Each id must be a
     * TextView, because selectTab casts it to recolour it.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_quote, R.id.main_tab_news,
            R.id.main_tab_data, R.id.main_tab_vip};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 so the first selectTab(0) is never skipped as a repeat.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView_No_ActionBar(R.layout.main_activity);
        // The tabs keep their own status-bar spacer (v_status_bar, v_top), as QuotesTradeActivity's
        // layout does, so the page gets no top padding under the status strip.
        hasContentPadding = false;
        setSwipeBackEnable(false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            // After recreation the fragment manager already holds tabs under these tags. Taking
            // them back keeps selectTab from adding a second copy.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
        }
        selectTab(0);
        // Observed with this activity as owner, so jumps are delivered only while it is started,
        // and the observer is removed when it is destroyed.
        JumpLiveHolder.getInstance().getJumpLiveData().observe(this, new Observer<HashMap<String, JumpBean>>() {
            @Override
            public void onChanged(HashMap<String, JumpBean> jumps) {
                onJump(jumps);
            }
        });
        MainTabNavigator.Navigator.routeIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MainTabNavigator.Navigator.routeIntent(intent, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                selectTab(i);
            }
        }
    }

    /**
     * "bottom_news" opens the news tab and "bottom_data" the data tab; the tab gets the map.
     */
    private void onJump(HashMap<String, JumpBean> jumps) {
        if (jumps == null || !jumps.containsKey("bottom_tab_key")) {
            return;
        }
        // Any other tab value leaves the screen as it is.
        String tab = jumps.get("bottom_tab_key").getValues();
        int index;
        if ("bottom_news".equals(tab)) {
            index = 2;
        } else if ("bottom_data".equals(tab)) {
            index = 3;
        } else {
            return;
        }
        // The tab is selected first, so a new fragment exists before it gets the jumps. The whole
        // map, bottom_tab_key included, is passed on, even when the tab was already showing.
        selectTab(index);
        if (fragments[index] instanceof BaseFragment) {
            ((BaseFragment) fragments[index]).setPendingJumps(jumps);
        }
    }

    public void selectTab(int index) {
        // A repeat selection does nothing, not even recolouring.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Every other existing tab is hidden, not removed, so each keeps its views and state.
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.main_content, fragments[index], "main_tab_" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Runs the transaction at once, so the fragment is added before the caller goes on.
        // Allowing state loss lets a jump that arrives after the state is saved still switch tabs.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.start_tab_text_selected : R.color.start_tab_text));
        }
        currentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new MainQuoteFragment();
            case 2:
                return new MainNewsFragment();
            case 3:
                return new MainDataFragment();
            case 4:
                return new MainVipFragment();
            default:
                // Index 0, and any index not listed, gives the home tab.
                return new MainHomePageFragment();
        }
    }
}
