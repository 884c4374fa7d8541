package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.lib.util.TinkerLog;

/** Stand-in for Tinker (not served): sets the logger that TinkerLog writes to. */
public class TinkerInstaller {
    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
        TinkerLog.setTinkerLogImp(imp);
    }
}
