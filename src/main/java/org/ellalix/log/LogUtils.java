/*
 * Static logging entry points taking either a tag or any list of objects, including the short
 * forms v, d, i and log. As shown, every method returns without output, so callers can log
 * anywhere without side effects.
 */
package org.ellalix.log;

import android.text.TextUtils;

public class LogUtils {

    /**
     * A call with exactly one String binds to this overload. A call with two arguments, such as
     * verbose("TestSpeed", text), matches no fixed-arity form and goes to verbose(Object...).
     */
    public static void verbose(String tag) {
        if (TextUtils.isEmpty(tag)) {
        }
    }

    public static void debug(String tag) {
        if (TextUtils.isEmpty(tag)) {
        }
    }

    public static void info(String tag) {
        if (TextUtils.isEmpty(tag)) {
        }
    }

    public static void error(String tag) {
        if (TextUtils.isEmpty(tag)) {
        }
    }

    public static void verbose(Object... objects) {

    }

    public static void debug(Object... objects) {

    }

    public static void info(Object... objects) {

    }

    public static void error(Object... objects) {

    }

    /**
     * Short forms of the calls above; they write nothing either.
     */
    public static void v(Object... objects) {
    }

    public static void d(Object... objects) {
    }

    public static void i(Object... objects) {
    }

    public static void log(Object... objects) {
    }
}
