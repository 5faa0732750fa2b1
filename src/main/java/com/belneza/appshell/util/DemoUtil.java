package com.belneza.appshell.util;

import android.content.Context;

import java.io.File;

public class DemoUtil {

    /**
     * The folder that holds attachment/: the external cache dir, or the cache dir when there is
     * none.
     */
    public static File getParentFile(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available.
        return externalCacheDir != null ? externalCacheDir : context.getCacheDir();
    }
}
