package org.veltarel.finance.flags;

import android.content.Context;

/**
 * Start-up flags, set up by the H5 router's message 50331661. No flag is read anywhere yet, so
 * there is nothing to set up.
 */
public class StartupFlags {

    public static void init(Context context) {
    }
}
