/*
 * Reports low storage when free internal space is below 500 MiB, which is 524,288,000 bytes.
 */
package com.belneza.appshell.util;

import com.blankj.utilcode.util.SDCardUtils;

public class DownloadHelper {

    public static boolean isLowMemory() {
        long internalAvailableSize = SDCardUtils.getInternalAvailableSize();
        return internalAvailableSize < 500 * 1024 * 1024;
    }
}
