/*
 * Starts MainActivity with a saved login at a chosen VIP level, taps the VIP tab, and checks the
 * fragment that the tab adds. The StandIns are started in setUp and stopped in tearDown, so they
 * run for the whole of each test. signIn must run before openVipTab, because the main screen reads
 * the saved login when it is built.
 */
package org.veltarel.finance.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.veltarel.account.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.R;

import start.StandIns;

/**
 * The VIP tab from the main screen: without a VIP login it stays locked and loads no order page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VipTabOrdersTest {

    /**
     * Kept so tearDown can stop the same StandIns that setUp started.
     */
    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    /** Signs in as the sign-in would leave it; the VIP level is set by the test alone. */
    private static void signIn(int vipLevel) {
        // Called for its side effect: with LazyApplication on, this loads the application before
        // UserPrefs is touched.
        RuntimeEnvironment.getApplication();
        // save() stores the token and level, so the main screen built next reads them.
        UserPrefs.getInstance().setToken("token-1").setVipLevel(vipLevel).save();
    }

    private static Fragment openVipTab() {
        // setup() takes the activity through create, start and resume, so the tab views exist and
        // can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_vip).performClick();
        // Fragment transactions run on the main looper; idling it makes sure the tab's fragment is
        // added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The VIP tab's fragment is found by this tag; if it is missing, the test fails with a
        // NullPointerException at requireView.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_4");
    }

    @Test
    public void withoutVipTheTabStaysLocked() {
        signIn(0);
        Fragment vip = openVipTab();

        assertEquals(View.VISIBLE, vip.requireView().findViewById(R.id.sv_lock).getVisibility());
        assertEquals(View.GONE, vip.requireView().findViewById(R.id.rl_un_lock).getVisibility());
        // No child fragment in the container means no order page was loaded.
        assertNull(vip.getChildFragmentManager().findFragmentById(R.id.fl_container));
    }
}
