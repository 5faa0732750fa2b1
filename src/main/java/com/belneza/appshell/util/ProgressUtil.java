/*
 * Scales long byte counts onto a CircleProgress so the maximum fits in an int.
 * calcProgressToViewAndMark must run first: it shrinks the total, sets it as the maximum and
 * stores the divisor in the view's tag. updateProgressToViewWithMark then divides later offsets by
 * that tag, and it does nothing while the tag is null.
 */
package com.belneza.appshell.util;

import com.belneza.appshell.widget.CircleProgress;

/**
 * Progress计算的精度问题
 */
public class ProgressUtil {

    /**
     * 递增更新进度条
     */
    public static void updateProgressToViewWithMark(CircleProgress bar, long currentOffset) {

        /**
         * 其实此处只需判断是否为空即可，不需要判断空间剩余量，因为有了Tag就说明后续的更新操作中，压缩发生过，Progress的刻度一定小于文件的总长度（否者压缩也没有必要）
         */
        if (bar.getTag() == null) return;

        int shrinkRate = (int) bar.getTag();
        float progress = currentOffset * 1.0f / shrinkRate;
        bar.setProgress(progress);
    }

    /**
     * 计算进度条的最大刻度及标记
     */
    public static void calcProgressToViewAndMark(CircleProgress bar, long offset, long total) {
        //  计算压缩后的长度
        int contentLengthOnInt = reducePrecision(total);
        /*
          计算压缩率。
          压缩后长度为0时压缩率取1，避免除零
         */
        int shrinkRate = 0 == contentLengthOnInt ? 1 : (int) (total / contentLengthOnInt);
        // 存储压缩率至bar的tag，以便在updateProgressToViewWithMark中直接获取
        bar.setTag(shrinkRate);
        // 依据上文中计算的压缩率，计算本次回调读取到的流压缩后的精度
        float progress = offset * 1.0f / shrinkRate;
        /*
          最大刻度始终是压缩后的长度(contentLengthOnInt)，
          进度刻度始终是数据流（本次回调读取到的流）的压缩后的长度（progress）
         */
        bar.setMaxProgress(contentLengthOnInt);
        bar.setProgress(progress);
    }

    /**
     * 压缩数值，为了让long数值兼容setProgress方法中的精度要求
     */
    private static int reducePrecision(long origin) {
        if (origin <= Integer.MAX_VALUE)
            return (int) origin;
        int finalNum;
        int shrinkRate = 10;
        long temp = origin;
        // The divisor is 10, then 50, then 250, growing fivefold each pass. For example,
        // 300,000,000,000 becomes 30,000,000,000 and then 600,000,000. The caller recomputes the
        // real ratio from the result rather than reusing this divisor.
        while (true) {
            if (temp > Integer.MAX_VALUE) {
                temp /= shrinkRate;
                shrinkRate *= 5;
            } else {
                finalNum = (int) temp;
                break;
            }
        }
        return finalNum;
    }
}
