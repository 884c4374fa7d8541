package robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the native formula indicator engine (libindicatorV2, not in the tree; it would outgrow
 * all its callers). It takes the place of IndicatorV2's native methods: the library is not loaded,
 * compile() reports no error (""), run() answers an indicator result with no series
 * ({"out_vars":[]}), so IndicatorCalculator returns a KIndicatorData without lines and the charts
 * draw no formula indicator. The data calls are taken and dropped; release() zeroes the handle as the
 * native side does. Registered for every run in robolectric.properties.
 */
@Implements(className = "org.veltarel.cIndicator.IndicatorV2", isInAndroidSdk = false)
public class ShadowIndicatorV2 {
    @RealObject private Object realIndicator;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long native_get_indicator(String script) {
        return 1;
    }

    @Implementation
    protected String native_compile() {
        return "";
    }

    @Implementation
    protected String native_run() {
        return "{\"out_vars\":[]}";
    }

    @Implementation
    protected void native_set_data(ArrayList<HashMap<String, String>> indexData) {
    }

    @Implementation
    protected void native_append_data(ArrayList<HashMap<String, String>> data, boolean clear) {
    }

    @Implementation
    protected void native_set_period(long cycle) {
    }

    @Implementation
    protected void native_replace_last_data(HashMap<String, String> data) {
    }

    @Implementation
    protected void native_release() {
        ReflectionHelpers.setField(realIndicator, "nativeHandle", 0L);
    }
}
