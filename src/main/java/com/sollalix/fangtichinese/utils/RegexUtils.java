package com.sollalix.fangtichinese.utils;

import java.util.regex.Pattern;

/**
 * Phone number checks for the login screen.
 */
public class RegexUtils {
    /**
     * Mainland China mobile: 11 digits, "1" then a network digit 3-9.
     */
    private static final Pattern MAINLAND_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Other numbers: an optional "+" or "00" country prefix, then 6 to 15 digits in all (E.164
     * length), e.g. Hong Kong "51234567" or "+85251234567".
     */
    private static final Pattern OTHER_MOBILE = Pattern.compile("^(\\+|00)?[1-9]\\d{5,14}$");

    public static boolean isMobilePhoneNumbers(String number) {
        return number != null && MAINLAND_MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isCeMobilePhoneNumber(String number) {
        return number != null && OTHER_MOBILE.matcher(number.trim().replace(" ", "").replace("-", "")).matches();
    }
}
