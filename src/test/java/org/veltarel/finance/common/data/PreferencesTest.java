package org.veltarel.finance.common.data;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device checks that the request headers' device info reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesTest {

    @Test
    public void x86CpuInfoCountsAsAmdOrIntel() throws Exception {
        // Preferences keeps the first caller's context; start from this test's application.
        Field instance = Preferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        // /proc/cpuinfo of an x86 phone, lines joined as readCpuInfo joins them.
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString("CPU_INFORMATION",
                "processor\t: 0vendor_id\t: GenuineIntelmodel name\t: Intel(R) Atom(TM) CPU Z3560").commit();
        assertTrue(Preferences.getInstance(context).isAmdOrIntelCpu());
    }
}
