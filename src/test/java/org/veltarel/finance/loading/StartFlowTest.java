package org.veltarel.finance.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.veltarel.finance.MainActivity;
import org.veltarel.finance.R;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.loading.activity.SplashActivity;
import org.veltarel.finance.loading.launcher.LauncherAgreementActivity;

import com.veltarel.tcpservice.quotes.QuotesService;

import start.StandIns;

/**
 * The first launch goes splash, agreement, splash again, main screen with its five tabs, and the
 * start-up asks for the quote service at the address of the server setting; declining closes the
 * agreement and the next launch asks again; a launch after agreeing goes from the splash straight
 * to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
// An instrumentation of its own gives the test a sandbox of its own, so that it starts as a fresh
// process whatever ran before: the start-up keeps state in statics (AgreementStore.instance, the
// splash's once-per-process start-up, ARouter's context) that tests sharing a sandbox hand on.
@Config(instrumentedPackages = "org.veltarel.finance.loading")
public class StartFlowTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.start("org.veltarel.finance");
        // Forgets what pointApp read back, so that only the start-up's own reading of the setting counts.
        ApiUrls.QUOTE_SERVER_IP = "";
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstLaunchAsksAgreementThenSecondLaunchGoesStraightToMain() throws Exception {
        open(SplashActivity.class, null);
        Activity disagree = open(LauncherAgreementActivity.class, next(LauncherAgreementActivity.class));
        disagree.findViewById(R.id.btn_agreement_disagree).performClick();
        assertTrue(disagree.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Declined, the next launch asks again.
        open(SplashActivity.class, null);
        Activity agree = open(LauncherAgreementActivity.class, next(LauncherAgreementActivity.class));
        agree.findViewById(R.id.btn_agreement_agree).performClick();

        Activity agreedSplash = open(SplashActivity.class, next(SplashActivity.class));
        assertTrue(agreedSplash.isFinishing());
        MainActivity main = (MainActivity) open(MainActivity.class, next(MainActivity.class));
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildCount());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("main_tab_0"));

        Intent service = null;
        for (int i = 0; i < 40 && service == null; i++) {
            Thread.sleep(50);
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("the start-up started no service", service);
        assertEquals(QuotesService.class.getName(), service.getComponent().getClassName());
        assertEquals("127.0.0.1:" + standIns.quotes.port(), service.getStringExtra("ip"));

        open(SplashActivity.class, null);
        next(MainActivity.class);
    }
}
