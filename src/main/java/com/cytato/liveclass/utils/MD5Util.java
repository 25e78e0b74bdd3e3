/*
 * Computes MD5 digests with a fresh MessageDigest for each call, so calls share no digest state.
 * Strings are hashed from their UTF-8 bytes and files are streamed in 8 KB blocks. toHex turns
 * digests into hex, while generateFakeUUID folds the first eight hash bytes into a long.
 */
package com.cytato.liveclass.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String MD5(String text) {
        MessageDigest digest = newDigest();
        try {
            // UTF-8 is always supported, so the wrapped IOException is not expected in practice.
            digest.update(text.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return toHex(digest.digest());
    }

    /**
     * Returns "" when the file cannot be read.
     */
    public static String md5FromFile(File file) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file; each block is hashed as read, so file size does not
            // affect memory use.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A stable number for a text id: the first eight bytes of its MD5, big-endian.
     */
    public static long generateFakeUUID(String text) {
        MessageDigest digest = newDigest();
        byte[] hash;
        try {
            // String.valueOf turns a null text into "null", which is then hashed like any other
            // string.
            hash = digest.digest(String.valueOf(text).getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // Bytes are shifted in from the top, so hash[0] becomes the highest 8 bits; a first
            // byte of 0x80 or more gives a negative long. The mask stops sign extension from
            // setting the upper bits.
            value = (value << 8) | (hash[i] & 0xff);
        }
        return value;
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        // Two hex digits per byte, so a 16-byte MD5 gives the 32 characters.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
