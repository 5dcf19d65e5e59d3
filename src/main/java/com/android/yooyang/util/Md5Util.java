/*
 * Computes the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes.
 */
package com.android.yooyang.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String value) {
        // Null or empty input is returned unchanged, and so is the input if hashing throws.
        if (value == null || value.equals("")) {
            return value;
        }
        try {
            MessageDigest md5;
            md5 = MessageDigest.getInstance("MD5");
            char[] hdigit = new char[] { '0', '1', '2', '3', '4', '5', '6',
                    '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
            byte[] b = md5.digest(value.getBytes("UTF8"));
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                // Each byte is masked to 0-255 and becomes two hex digits: byte -1 gives 255, so
                // ff, and byte 10 gives 0a, keeping 32 characters.
                hexString.append(hdigit[((int) (b[i]) & 0xff) / 16]);
                hexString.append(hdigit[((int) (b[i]) & 0xff) % 16]);
            }
            value = hexString.toString();
        } catch (Exception e) {

        }
        return value;
    }
}
