package org.veltarel.cIndicator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the formula indicator engine, whose native library (libindicatorV2) is not in the
 * tree and would outgrow all its callers. It runs no formula: compile() reports no error ("") and
 * run() answers an indicator result with no series ({"out_vars":[]}), so IndicatorCalculator
 * returns a KIndicatorData without lines and the charts draw no formula indicator. The data calls
 * are taken and dropped. Same public members as src/main/java/org/veltarel/cIndicator/IndicatorV2.java;
 * a released object answers as that class does.
 */
public class IndicatorV2 {

    public static final long INVAILED_VALUE = -100000L;

    private volatile long nativeHandle;

    private IndicatorV2(long ptr) {
        nativeHandle = ptr;
    }

    public static IndicatorV2 newIndicator(String script) {
        return new IndicatorV2(1);
    }

    public synchronized String compile() {
        if (nativeHandle == 0) {
            return "C++ Compiler object have been recycled";
        }
        return "";
    }

    public synchronized String run() {
        if (nativeHandle == 0) {
            return "";
        }
        return "{\"out_vars\":[]}";
    }

    public synchronized void setData(ArrayList<HashMap<String, String>> indexData) {
    }

    public synchronized void appendData(ArrayList<HashMap<String, String>> indexData, boolean clear) {
    }

    public synchronized void replaceLastData(HashMap<String, String> showdata) {
    }

    public synchronized void setPeriod(long period) {
    }

    public synchronized void release() {
        nativeHandle = 0;
    }

    public boolean isRelease() {
        return nativeHandle == 0;
    }
}
