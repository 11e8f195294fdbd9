/*
 * Encrypts bytes with AES and, for request parameters, uses a key read from a system property and
 * turns the result into Base64 text. aesEncryptParameter returns the plain value on every path
 * where it cannot encrypt, so a non-null input always gets a non-null string back.
 */
package com.solvitor.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 16-byte key.
 */
public class CryptUtil {

    /**
     * System property holding the key shared with the server for request parameters. The code
     * names no such key, so none is built in: without the property, parameters go as given.
     */
    public static final String PARAMETER_KEY_PROPERTY = "solvitor.sdk.paramKey";

    /**
     * Null when the key or data is unusable.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // SecretKeySpec throws IllegalArgumentException for a null or empty key, and init
            // throws InvalidKeyException, a GeneralSecurityException, for any length other than
            // 16, 24 or 32 bytes; both are caught below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            YLog.e("aesEncrypt: " + e);
            return null;
        }
    }

    /**
     * A request parameter encrypted with the parameter key, as Base64 without line breaks.
     */
    public static String aesEncryptParameter(String value) {
        String key = System.getProperty(PARAMETER_KEY_PROPERTY);
        if (value == null || key == null || key.isEmpty()) return value;
        // The key bytes are the UTF-8 bytes of the property text, so a property of 16 ASCII
        // characters gives a 16-byte AES-128 key.
        byte[] encrypted = aesEncrypt(value.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the text on one line. A 1-byte value pads to one 16-byte block, which is
        // 24 Base64 characters.
        return encrypted == null ? value : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
