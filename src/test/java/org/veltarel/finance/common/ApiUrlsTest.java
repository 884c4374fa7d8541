/*
 * ApiUrls keeps its URLs in public static fields, and load rewrites them from the "Preferences"
 * SharedPreferences. The test therefore snapshots every field before it runs and writes each one
 * back afterwards. The single test calls load three times on the same preferences, adding keys
 * between calls, and checks which fields each step moves.
 */
package org.veltarel.finance.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server setting read back at start: the saved hosts replace the built-in ones and every
 * derived URL follows them; the screen's KLINE_URL wins over the one derived from FIC_HOST.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiUrlsTest {

    /**
     * Maps each public field of ApiUrls to its value before the test. get(null) reads it as a
     * static field.
     */
    private final Map<Field, Object> saved = new HashMap<>();

    @Before
    public void save() throws Exception {
        for (Field field : ApiUrls.class.getFields()) {
            saved.put(field, field.get(null));
        }
    }

    @After
    public void restore() throws Exception {
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    @Test
    public void savedHostsReachEveryDerivedUrl() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // With dynamic_url false, load leaves FINANCE_BASE_API alone even though a QUOTES_URL is
        // saved.
        preferences.edit().putBoolean("dynamic_url", false).putString("QUOTES_URL", "http://gw").commit();
        String before = ApiUrls.FINANCE_BASE_API;
        ApiUrls.load(context);
        assertEquals(before, ApiUrls.FINANCE_BASE_API);

        preferences.edit().putBoolean("dynamic_url", true).putString("UINFO_HOST", "http://user")
                .putString("FIC_HOST", "http://fic").putString("QUOTE_SERVER_IP", "127.0.0.1:1").commit();
        ApiUrls.load(context);
        assertEquals("http://gw/FinanceBaseApi/", ApiUrls.FINANCE_BASE_API);
        assertEquals("http://gw/", ApiUrls.API_GW_ROOT);
        assertEquals("http://user/UserWebServer/captcha/getImage?account=", ApiUrls.CAPTCHA_IMAGE_URL);
        assertEquals("http://fic/KLineAPI/api/", ApiUrls.KLINE_API);
        assertEquals("127.0.0.1:1", ApiUrls.QUOTE_SERVER_IP);

        preferences.edit().putString("KLINE_URL", "http://k").commit();
        ApiUrls.load(context);
        assertEquals("http://k", ApiUrls.KLINE_API);
        assertEquals("http://k/ForexHandheldRemithall/quote/", ApiUrls.KLINE_QUOTE_API);
        assertEquals("http://fic/ForexHandheldRemithall/quote/config/", ApiUrls.FOREX_QUOTE_CONFIG_API);
    }
}
