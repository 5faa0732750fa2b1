/*
 * Stores a download task's last status, offset and total as tags on the task itself, under three
 * small int keys. The getters read them back, with null or 0 when a tag was never set.
 */
package com.belneza.appshell.util;

import com.liulishuo.okdownload.DownloadTask;

/**
 * Keeps a task's last status, offset and total in its int-keyed tags.
 */
public class TagUtil {

    private static final int KEY_STATUS = 0;
    private static final int KEY_OFFSET = 1;
    private static final int KEY_TOTAL = 2;

    public static void saveStatus(DownloadTask task, String status) {
        task.addTag(KEY_STATUS, status);
    }

    public static String getStatus(DownloadTask task) {
        Object status = task.getTag(KEY_STATUS);
        return status != null ? (String) status : null;
    }

    public static void saveOffset(DownloadTask task, long offset) {
        task.addTag(KEY_OFFSET, offset);
    }

    public static long getOffset(DownloadTask task) {
        Object offset = task.getTag(KEY_OFFSET);
        // saveOffset stored the tag as a boxed Long, so the cast unboxes it; a tag of another type
        // would throw.
        return offset != null ? (long) offset : 0;
    }

    public static void saveTotal(DownloadTask task, long total) {
        task.addTag(KEY_TOTAL, total);
    }

    public static long getTotal(DownloadTask task) {
        Object total = task.getTag(KEY_TOTAL);
        return total != null ? (long) total : 0;
    }
}
