/*
 * Holds the Application passed to init for static access; getApp returns null until init runs.
 */
package com.belneza.appshell.util;

import android.app.Application;

public class Utils {

    static Application app;

    public static Application getApp() {
        return app;
    }

    public static void init(Application application) {
        app = application;
    }
}
