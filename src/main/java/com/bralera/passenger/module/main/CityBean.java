package com.bralera.passenger.module.main;

import java.io.UnsupportedEncodingException;

/**
 * One row of the city picker: a city (type SelectCityActivity.ITEM, 0) or a letter header
 * (SelectCityActivity.TITLE, 1). setName also works out name_en, the upper-case pinyin initials of
 * the name ("北京" gives "BJ"), and headChar, its first letter, which the list sorts and groups by.
 * Initials come from the GB2312 code of each character, whose first level is ordered by pinyin;
 * a character outside that level gives "#", and Latin letters and digits are kept upper-cased.
 */
public class CityBean {

    /**
     * GB2312 area-position code at which each initial starts, the last entry ending the level.
     */
    private static final int[] GB2312_INITIAL_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * One letter fewer than GB2312_INITIAL_START has starts, because entry i + 1 ends range i.
     * Keep the lengths one apart, or the loop in getInitial reads past the end. I, U and V are
     * absent because no pinyin syllable starts with them.
     */
    private static final char[] GB2312_INITIAL = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};
    private static final char UNKNOWN_INITIAL = '#';

    private String name;
    private String name_en;
    private String headChar;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // name_en and headChar are worked out again on every call. A null or all-skipped name
        // gives an empty name_en and the headChar "#".
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                char initial = getInitial(name.charAt(i));
                if (initial != 0) {
                    initials.append(initial);
                }
            }
        }
        this.name_en = initials.toString();
        this.headChar = name_en.length() > 0 ? name_en.substring(0, 1) : String.valueOf(UNKNOWN_INITIAL);
    }

    public String getName_en() {
        return name_en;
    }

    public String getHeadChar() {
        return headChar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The upper-case initial of one character, or 0 for a character that is skipped (space,
     * punctuation).
     */
    private static char getInitial(char c) {
        // ASCII is handled before the GB2312 lookup. Letters and digits are upper-cased, and
        // everything else returns 0, so it is skipped rather than giving "#".
        if (c < 128) {
            return Character.isLetterOrDigit(c) ? Character.toUpperCase(c) : 0;
        }
        // Non-ASCII characters that are not letters, such as full-width punctuation, are skipped
        // too.
        if (!Character.isLetter(c)) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return UNKNOWN_INITIAL;
        }
        // A character GB2312 cannot encode comes out as a one-byte replacement, so any length but
        // 2 gives "#".
        if (bytes.length != 2) {
            return UNKNOWN_INITIAL;
        }
        // Each byte minus 160 gives area and position. For example, bytes 0xB1 0xB1 give (177 -
        // 160) * 100 + 17 = 1717. That falls in [1637, 1833) and maps to 'B'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < GB2312_INITIAL.length; i++) {
            if (code >= GB2312_INITIAL_START[i] && code < GB2312_INITIAL_START[i + 1]) {
                return GB2312_INITIAL[i];
            }
        }
        // Codes below 1601 or from 5590 up (symbols, second-level characters) end here.
        return UNKNOWN_INITIAL;
    }
}
