/*
 * Strips emoji from text as it is entered by checking each code point against fixed ranges and
 * single values.
 */
package com.vallelor.discharge.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉表情符号
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // When anything is dropped the result is this plain builder, so any styling spans in the
        // source are lost.
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        int i = start;
        // Walks by code point so a surrogate pair is judged and kept or dropped as one unit.
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                dropped = true;
            } else {
                // Math.min keeps the copy within end if a pair straddles it.
                kept.append(source, i, Math.min(i + length, end));
            }
            i += length;
        }
        // null keeps the input as typed.
        return dropped ? kept : null;
    }

    /**
     * Any code point in these ranges or equal to one of the listed single values counts;
     * everything else is kept.
     */
    private static boolean isEmoji(int c) {
        return (c >= 0x1F000 && c <= 0x1FAFF)      // 表情、符号、旗帜
                || (c >= 0x2600 && c <= 0x27BF)    // 杂项符号、装饰符号
                || (c >= 0x2300 && c <= 0x23FF)    // 技术符号（⌚⏰）
                || (c >= 0x2B00 && c <= 0x2BFF)    // 箭头、⭐
                || (c >= 0xFE00 && c <= 0xFE0F)    // 变体选择符
                || (c >= 0xE0020 && c <= 0xE007F)  // 标签
                || c == 0x200D || c == 0x20E3 || c == 0x3030 || c == 0x303D
                || c == 0x3297 || c == 0x3299 || c == 0x00A9 || c == 0x00AE;
    }
}
