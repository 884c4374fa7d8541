package com.tencent.tinker.lib.util;

import android.util.Log;

/** Stand-in for Tinker (not served): its log, handed to the app's logger once one is set. */
public class TinkerLog {
    private static TinkerLogImp logImp;

    public interface TinkerLogImp {
        void e(String tag, String format, Object... params);
    }

    public static void setTinkerLogImp(TinkerLogImp imp) {
        logImp = imp;
    }

    public static void e(String tag, String format, Object... params) {
        if (logImp != null) {
            logImp.e(tag, format, params);
        } else {
            Log.e(tag, params == null || params.length == 0 ? format : String.format(format, params));
        }
    }
}
