package com.belneza.appshell.util;

import android.content.Context;

public class DeviceUtil {

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Read from the context's resources, so it follows that context's configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the display in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
