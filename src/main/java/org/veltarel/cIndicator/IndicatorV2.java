/*
 * Wraps a native indicator object behind a long handle. Loading the class loads the indicatorV2
 * library and calls native_init. newIndicator passes a script to native code and wraps the
 * returned handle, and the synchronized methods forward compile, run, data and period calls. Each
 * forwarding method first checks for a zero handle and then does nothing or returns a fixed
 * string. finalize calls release while the handle is still nonzero.
 */
package org.veltarel.cIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class IndicatorV2 {

    public static final long INVAILED_VALUE=-100000L;
    private  volatile long nativeHandle;

    private IndicatorV2(long ptr) {
        nativeHandle = ptr;
    }

    /**
     * A handle of 0 from native code still yields an object, on which every call is a no-op or
     * returns its fallback string.
     */
    public static IndicatorV2 newIndicator(String script) {
        long nativeHandle = native_get_indicator(script);
        IndicatorV2 cppCompiler = new IndicatorV2(nativeHandle);
        return cppCompiler;
    }

    /**
     * Callers get a String either way; a zero handle gives a fixed message instead of an
     * exception.
     */
    public synchronized String compile() {
        if (nativeHandle == 0) {
            return "C++ Compiler object have been recycled";
        }
        return native_compile();
    }

    public synchronized String run() {
        if (nativeHandle == 0) {
            return "";
        }
        return native_run();
    }

    public synchronized void setData(ArrayList<HashMap<String, String>> indexData) {
        if (nativeHandle == 0) {
            return;
        }
        native_set_data(indexData);
    }

    public synchronized void appendData(ArrayList<HashMap<String, String>> indexData,boolean clear){
        if (nativeHandle == 0) {
            return;
        }
        native_append_data(indexData,clear);
    }

    public synchronized void replaceLastData(HashMap<String, String> showdata){
        if (nativeHandle == 0) {
            return;
        }
        native_replace_last_data(showdata);
    }

    public synchronized void setPeriod(long period) {
        if (nativeHandle == 0) {
            return;
        }
        native_set_period(period);
    }

    public synchronized void release() {
        if (nativeHandle == 0) {
            return;
        }
        native_release();
    }

    /**
     * Unsynchronized read of the volatile handle, so it can run while another thread is inside a
     * synchronized call.
     */
    public boolean isRelease(){
        return nativeHandle == 0;
    }

    // release the assets from native aspect.
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (nativeHandle != 0) {
            release();
        }
    }

    private static native long native_get_indicator(String script);

    private native String native_compile();

    private native String native_run();

    private native void native_set_data(ArrayList<HashMap<String, String>> indexData);//kv map

    private native void native_append_data(ArrayList<HashMap<String, String>> data,boolean clear); //kv map

    private native void native_set_period(long cycle);

    private native void native_replace_last_data(HashMap<String, String> data);

    private static native void native_init();

    private native void native_release();

    static {
        String libName = "indicatorV2";
        System.loadLibrary(libName);
        native_init();
    }
}
