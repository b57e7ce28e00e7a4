/*
 * Hashes the UTF-8 bytes of text with MD5 and writes each byte as two lowercase hex digits, 32
 * characters in all; any failure, a null text included, comes out as IllegalStateException.
 */
package com.calvevio.wczg_erp.library.utils;

import java.security.MessageDigest;

/**
 * MD5 hex digest of a text.
 */
public class Md5 {

    public static String encode(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x pads to two digits, so byte 5 gives 05, and a negative byte such as -1
                // gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
