package com.zalronor.app.util;

import android.icu.text.Transliterator;

/**
 * Pinyin of contact names, for sorting by letter and searching.
 */
public final class PinyinUtil {

    private static Transliterator toLatin;

    /** The name trimmed, or null when it is null or blank. */
    public static String normalize(String name) {
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        return name.trim();
    }

    /**
     * One entry per char: the lower-case pinyin of a Chinese char, other chars lower-cased as
     * they are; for example "张三a" gives {"zhang", "san", "a"}.
     */
    public static String[] toPinyin(String name) {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        String[] syllables = new String[name.length()];
        for (int i = 0; i < name.length(); i++) {
            syllables[i] = toLatin.transliterate(name.substring(i, i + 1));
        }
        return syllables;
    }

    /** The syllables joined, and their initials: {"zhangsan", "zs"}. */
    public static String[] concat(String[] syllables) {
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (String s : syllables) {
            full.append(s);
            if (s.length() > 0) {
                initials.append(s.charAt(0));
            }
        }
        return new String[]{full.toString(), initials.toString()};
    }

    public static boolean isNumber(String text) {
        return text.length() > 0 && text.matches("[0-9]+");
    }
}
