package org.veltarel.finance.active.data.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.veltarel.data.fragment.DataEconomicIndicatorsFragment;
import com.veltarel.data.fragment.DataWorldCentralBanksFragment;
import com.veltarel.data.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.veltarel.finance.arouter.ARouterHelper;
import org.veltarel.finance.arouter.data.IDataProvider;

import start.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Data tab's pages as the data provider hands them out: the report page (type "10") and the data
 * container's central-bank page (typeId "1026") show the cards that the stand-in server picks; its
 * economic indicators page shows the default country's indicators.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DataTabTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    // The Data tab takes these pages from the data provider (MainDataFragment's tabs 0 and 1); they
    // are hosted here on their own, as the tab's pager also builds the investment page.
    @Test
    public void dataTabPagesShowTheCardsOfTheirPages() throws Exception {
        RuntimeEnvironment.getApplication();
        IDataProvider provider = ARouterHelper.getProvider(IDataProvider.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Fragment report = provider.getFragment("10");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
        String reportTexts = waitForText(report, "CFTC黄金持仓");
        assertTrue(reportTexts, reportTexts.contains("SPDR黄金ETF持仓"));
        // Cards of other pages stay out.
        assertFalse(reportTexts, reportTexts.contains("主要央行利率"));

        Fragment container = provider.getDataFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, container).commitNow();
        ((ViewPager) container.getView().findViewById(R.id.view_page)).setCurrentItem(1);
        DataWorldCentralBanksFragment banks = child(container, DataWorldCentralBanksFragment.class);
        String bankTexts = waitForText(banks, "主要央行利率");
        assertFalse(bankTexts, bankTexts.contains("CFTC黄金持仓"));

        // Economic indicators: the default country's indicators, grouped by type.
        ((ViewPager) container.getView().findViewById(R.id.view_page)).setCurrentItem(2);
        DataEconomicIndicatorsFragment economics = child(container, DataEconomicIndicatorsFragment.class);
        String economicTexts = waitForText(economics, "失业率");
        assertTrue(economicTexts, economicTexts.contains("|就业|") && economicTexts.contains("|通胀|"));
        assertFalse(economicTexts, economicTexts.contains("欧洲央行利率决议"));
    }

    private static <F extends Fragment> F child(Fragment parent, Class<F> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent.getChildFragmentManager().getFragments());
    }

    /** The fragment's visible texts once one of them is the given text. */
    static String waitForText(Fragment fragment, String text) throws InterruptedException {
        String texts = "";
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts = texts(fragment.getView(), new StringBuilder()).toString();
            if (texts.contains("|" + text + "|")) {
                return texts;
            }
            Thread.sleep(30);
        }
        throw new AssertionError(text + " not shown; texts: " + texts);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.append('|').append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
