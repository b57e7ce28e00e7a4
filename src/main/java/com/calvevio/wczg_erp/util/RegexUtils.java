package com.calvevio.wczg_erp.util;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers, user names, digits and e-mail addresses.
 */
public class RegexUtils {

    public static boolean isMobileNO(String text) {
        return text != null && Pattern.matches("^1[34578]\\d{9}$", text);
    }

    /** Letters, digits, underscores and Chinese characters, 2 to 16 of them. */
    public static boolean isUser(String text) {
        return text != null && Pattern.matches("^[\\w\\u4e00-\\u9fa5]{2,16}$", text);
    }

    public static boolean isNumeric1(String text) {
        return text != null && Pattern.matches("^\\d+$", text);
    }

    public static boolean isMail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }
}
