/*
 * Probe that calls getDeviceSoftwareVersion only for its side effect; the result is discarded, and
 * it answers true whenever the call does not throw.
 */
package org.veltarel.permission.check;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the software version of the phone, which needs READ_PHONE_STATE.
 */
class PhoneStateChecker implements DeniedStateChecker {

    /**
     * This is fetched once in the constructor from the given context's system services and reused
     * on each check.
     */
    private TelephonyManager telephonyManager;

    PhoneStateChecker(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public boolean isPermissionDenied() throws Throwable {
        telephonyManager.getDeviceSoftwareVersion();
        return true;
    }
}
