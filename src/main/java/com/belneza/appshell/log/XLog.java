/*
 * Wraps android.util.Log behind one process-wide static flag. d, i and e write nothing until
 * setDebug(true) is called, because isDebug starts false.
 */
package com.belneza.appshell.log;

import android.util.Log;

public class XLog {

    private static boolean isDebug = false;

    public static void setDebug(boolean isDebug) {
        XLog.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void d(String tag, String log) {
        if (!isDebug) return;
        Log.d(tag, log);
    }

    public static void i(String tag, String log) {
        if (!isDebug) return;
        Log.i(tag, log);
    }

    public static void e(String tag, String log) {
        if (!isDebug) return;
        Log.e(tag, log);
    }
}
