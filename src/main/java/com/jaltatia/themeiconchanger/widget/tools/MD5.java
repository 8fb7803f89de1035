package com.jaltatia.themeiconchanger.widget.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex strings, used as stable cache file names.
 */
public final class MD5 {

    /**
     * Only static methods, so no instances are made.
     */
    private MD5() {
    }

    /**
     * The 32-character hex MD5 of the string's UTF-8 bytes; a null string is digested as empty.
     */
    public static String getMD5String(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            // MD5 gives 16 bytes, so the string is always 32 characters.
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first. The mask drops the sign bits a negative byte keeps after the
                // shift, so byte 0xAB gives "a" then "b".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
