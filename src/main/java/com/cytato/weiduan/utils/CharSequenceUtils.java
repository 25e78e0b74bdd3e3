/*
 * Null-safe helpers for character sequences, plus a mapping from android.util.Log priority
 * constants to their names.
 */
package com.cytato.weiduan.utils;

public class CharSequenceUtils {
    static boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * The same reference, including two nulls, gives true; exactly one null or unequal lengths
     * give false. Two Strings are compared with equals, and any other pair char by char, so "ab"
     * and new StringBuilder("ab") compare equal.
     */
    static boolean contentEquals(CharSequence first, CharSequence second) {
        if (first != second) {
            if (first != null && second != null) {
                int length;
                if ((length = first.length()) == second.length()) {
                    if (first instanceof String && second instanceof String) {
                        return first.equals(second);
                    } else {
                        for (int i = 0; i < length; ++i) {
                            if (first.charAt(i) != second.charAt(i)) {
                                return false;
                            }
                        }

                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Any value outside the six Log constants, such as 0, maps to "UNKNOWN".
     */
    static String levelName(int level) {

        String levelStr;
        switch (level) {
            case android.util.Log.VERBOSE:
                levelStr = "VERBOSE";
                break;
            case android.util.Log.DEBUG:
                levelStr = "DEBUG";
                break;
            case android.util.Log.INFO:
                levelStr = "INFO";
                break;
            case android.util.Log.WARN:
                levelStr = "WARN";
                break;
            case android.util.Log.ERROR:
                levelStr = "ERROR";
                break;
            case android.util.Log.ASSERT:
                levelStr = "ASSERT";
                break;
            default:
                levelStr = "UNKNOWN";
                break;
        }
        return levelStr;
    }
}
