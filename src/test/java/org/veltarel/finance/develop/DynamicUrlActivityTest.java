/*
 * Before the test, every public static field of ApiUrls is saved and Preferences' cached singleton
 * is cleared. After it, the fields are written back. The test sets rows through the developer
 * screen's dialog, then restores the fields as a fresh start would and calls load. Any changed
 * value can therefore only come from what the screen saved.
 */
package org.veltarel.finance.develop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.veltarel.finance.R;
import org.veltarel.finance.common.ApiUrls;
import org.veltarel.finance.common.data.Preferences;

/**
 * The server setting: rows set on the developer URL screen are saved, and reading the setting back
 * at the next start points the hosts, the derived URLs and the TCP address at them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicUrlActivityTest {

    private final Map<Field, Object> saved = new HashMap<>();

    @Before
    public void save() throws Exception {
        for (Field field : ApiUrls.class.getFields()) {
            saved.put(field, field.get(null));
        }
        // Preferences keeps the first caller's context; start from this test's application.
        Field instance = Preferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The next getInstance builds a new Preferences on this application.
        instance.set(null, null);
    }

    @After
    public void restore() throws Exception {
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /**
     * Clicking a row opens its edit dialog, which is the latest AlertDialog. The new text is
     * typed, OK is pressed, and the idle lets anything posted by the save run.
     */
    private void setRow(DynamicUrlActivity activity, int row, String url) {
        ListView list = activity.findViewById(R.id.lv_url);
        shadowOf(list).performItemClick(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_url)).setText(url);
        dialog.findViewById(R.id.dl_btn_bottom_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowsSetOnTheScreenComeBackAtStart() {
        DynamicUrlActivity activity = Robolectric.buildActivity(DynamicUrlActivity.class).setup().get();
        // As the asserts show, row 1 ends up in API_GW_HOST and row 15 in QUOTE_SERVER_IP.
        setRow(activity, 1, "http://127.0.0.1:8080");
        setRow(activity, 15, "127.0.0.1:1235");

        // A new start: the built-in hosts, then the saved setting.
        restoreQuietly();
        // Runs on the built-in values just restored, so only what was saved can change them.
        ApiUrls.load(activity.getApplication());
        assertEquals("http://127.0.0.1:8080", ApiUrls.API_GW_HOST);
        assertEquals("http://127.0.0.1:8080/FinanceBaseApi/", ApiUrls.FINANCE_BASE_API);
        assertEquals("127.0.0.1:1235", ApiUrls.QUOTE_SERVER_IP);
    }

    /**
     * Turns restore's checked exception into an AssertionError, so the test method needs no throws
     * clause.
     */
    private void restoreQuietly() {
        try {
            restore();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
