package com.tencent.tinker.lib.util;

import android.content.Context;

/**
 * Stand-in for Tinker (not served): no separate patch process is started here, so there is none
 * to kill.
 */
public class TinkerServiceInternals {
    public static void killTinkerPatchServiceProcess(Context context) {
    }
}
