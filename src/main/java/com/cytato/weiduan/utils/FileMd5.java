/*
 * Streams a file through MD5 and returns the digest as a string, or an empty string when the file
 * cannot be read.
 */
package com.cytato.weiduan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {
    public static String computeMd5(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fileInputStream.read(buffer, 0, 1024);
                if (len == -1) {
                    break;
                }
                digest.update(buffer, 0, len);
            }
            // The signum of 1 makes the 16 digest bytes a non-negative number; toString gives it
            // in base 10, without leading zeros.
            return new BigInteger(1, digest.digest()).toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
