/*
 * Exposes the data module's screens through the ARouter path "/data/provider". Callers obtain an
 * IDataProvider and either get a fragment instance to embed, or ask it to open a screen from a
 * Context. The open methods hand straight off to static RateDecisionFragment methods or to
 * ActivityLauncher, and the class keeps no state between calls.
 */
package com.veltarel.data.router;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welnolin.finance.mvp.BaseFragment;
import com.veltarel.data.fragment.DataPositionReportFragment;
import com.veltarel.data.fragment.GoldDateFragment;
import com.veltarel.data.fragment.InnerRateDecisionFragment;
import com.veltarel.data.fragment.SeasonToolFragment;
import com.veltarel.data.fragment.TradeReportDailyFragment;

import org.veltarel.finance.active.data.fragment.DataContainFragment;
import org.veltarel.finance.active.data.fragment.RateDecisionFragment;
import org.veltarel.finance.arouter.data.IDataProvider;
import org.veltarel.finance.util.ActivityLauncher;

/**
 * 利息决议Provider实现类
 * <p>
 */
@Route(path = "/data/provider")
public class DataProviderImpl implements IDataProvider {

    /**
     * Nothing to set up; every method works from its arguments alone.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getSecondaryFragment() {
        return DataPositionReportFragment.newInstance();
    }

    @Override
    public Fragment getFragment(String data_type_key) {
        // The key is stored under "type_key" in the fragment's arguments bundle. The concrete
        // class is InnerRateDecisionFragment, returned through its RateDecisionFragment type.
        Bundle bundle = new Bundle();
        bundle.putString("type_key",data_type_key);
        RateDecisionFragment rateDecisionFragment = new InnerRateDecisionFragment();
        rateDecisionFragment.setArguments(bundle);
        return rateDecisionFragment;
    }

    @Override
    public Fragment getDataFragment() {
        return new DataContainFragment();
    }

    @Override
    public void openDataWith(Context context, String title, String key) {
        RateDecisionFragment.openEvent(context, title, key);
    }

    @Override
    public void openSecond(Context context, String titleName, String itemKey) {
        RateDecisionFragment.openTypeWithTitle(context, titleName, itemKey);
    }

    @Override
    public void openThird(final Context context, String titleName, String itemKey) {
        RateDecisionFragment.openType(context, titleName, itemKey);
    }

    @Override
    public void openData(Context context) {
        ActivityLauncher.launchFragment(context, GoldDateFragment.class.getName());
    }

    @Override
    public void bindFragment(BaseFragment fragment, String type) {
        // The two type checks are independent, so the same string becomes the report id for a
        // TradeReportDailyFragment and the quote id for a SeasonToolFragment; any other fragment
        // is left unchanged.
        if(fragment instanceof TradeReportDailyFragment){
            ((TradeReportDailyFragment) fragment).setReportId(type);
        }
        if(fragment instanceof SeasonToolFragment){
            ((SeasonToolFragment) fragment).setQuoteId(type);
        }
    }
}
