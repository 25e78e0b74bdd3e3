package com.cytato.weiduan.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Encodes the JSON "data" field of a player report as Base64 of its UTF-8 bytes, without line
 * breaks.
 */
public class ReportDataEncoder {

    public static String encode(String data) {
        try {
            return Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
