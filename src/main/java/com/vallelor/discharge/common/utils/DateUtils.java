/*
 * Formats a duration or a timestamp, both given in milliseconds, as text.
 */
package com.vallelor.discharge.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateUtils {

    /**
     * 时长（毫秒）格式化为 HH:mm:ss
     */
    public static String formatTime(Long millis) {
        // Truncates to whole seconds, so 90500 ms gives 90 s and "00:01:30"; a null argument
        // throws on unboxing.
        return FormatUtil.formatDuration(millis / 1000);
    }

    /**
     * 时间戳（毫秒）格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String format(long millis) {
        // A new formatter per call; uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
