/*
 * Hashes the text's UTF-8 bytes with MessageDigest and renders each byte as two hex digits. A null
 * text gives null.
 */
package com.dravovel.xlyt.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, as 32 lower-case hex digits (passwords are kept and sent hashed).
 */
public class MD5Util {

    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Both exceptions become unchecked, since MD5 and UTF-8 are required on every Java
            // platform.
            throw new IllegalStateException(e);
        }
    }
}
