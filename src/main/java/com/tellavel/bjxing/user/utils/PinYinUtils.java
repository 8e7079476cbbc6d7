/*
 * Maps a string's first non-blank character to a one-letter index: Latin letters as capitals,
 * Chinese characters by the first letter of their pinyin, and anything else to "#".
 */
package com.tellavel.bjxing.user.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Pinyin of Chinese names, for grouping lists by initial. */
public class PinYinUtils {

    /** The upper-case pinyin initial of the first character (昆明 -> "K"), a Latin letter as itself, else "#". */
    public static String getFirstCharacter(String text) {
        // Null or empty text gives "#".
        if (TextUtils.isEmpty(text)) return "#";
        // Leading spaces are skipped. An all-blank string becomes a space, which is not a letter
        // and falls through to the pinyin lookup and then to "#".
        char c = text.trim().isEmpty() ? ' ' : text.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) return String.valueOf(Character.toUpperCase(c));
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // A character with several readings returns several strings, and only the first
            // reading's first letter is used. Digits and symbols return no pinyin and end at "#".
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) return pinyin[0].substring(0, 1);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return "#";
    }
}
