/*
 * Formats second counts as clock text and checks mobile number shape.
 */
package com.vallelor.discharge.common.utils;

import java.util.Locale;

/**
 * 文本格式化与校验
 */
public class FormatUtil {

    /**
     * 时长（秒）格式化为 HH:mm:ss
     */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        // Negatives become 00:00:00; 3725 gives 01:02:05 and hours do not wrap, so 90000 gives
        // 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /**
     * 是否11位手机号（1开头）
     */
    public static boolean isPhoneNumber(String text) {
        // matches needs the whole string to fit, so spaces or a +86 prefix fail.
        return text != null && text.matches("1\\d{10}");
    }
}
