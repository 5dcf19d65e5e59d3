/*
 * Base64 encoding and decoding with the standard alphabet. encode packs three bytes into a 24-bit
 * number and emits four characters, adding a space after every 15 groups and padding a one- or
 * two-byte tail with '='. decode collects the bytes that decodeTo writes into an in-memory stream,
 * and decodeTo maps each character through decodeChar. Any character outside the alphabet and '='
 * throws a RuntimeException.
 */
package com.android.yooyang.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base642 {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] c) {
        int len = c.length;
        int rem = 0;

        // The 1.5x capacity is only a starting size; output is about 4/3 of the input plus spaces,
        // and the buffer grows if needed.
        StringBuffer b = new StringBuffer(c.length * 3 / 2);

        int pos = 0;
        // The fence makes the loop run only while three or more bytes remain. For a length of 5,
        // pos 0 passes, pos 3 is past the fence of 2, and two bytes are left for the tail.
        for (int fence = len - 3; pos <= fence;) {
            // Masking with 0xff stops negative bytes from sign-extending into the higher bits.
            int n = (c[pos++] & 0xff) << 16 | (c[pos++] & 0xff) << 8 | (c[pos++] & 0xff);
            b.append(ALPHABET[(n >> 18) & 0x3f]);
            b.append(ALPHABET[(n >> 12) & 0x3f]);
            b.append(ALPHABET[(n >> 6) & 0x3f]);
            b.append(ALPHABET[n & 0x3f]);
            // 每 15 组插入一个空格
            if (rem++ >= 14) {
                rem = 0;
                b.append(" ");
            }
        }

        // Two leftover bytes give 16 bits, which become three characters and one '='. One leftover
        // byte gives two characters and "==". Empty input returns "".
        if (pos == len - 2) {
            int n = (c[pos++] & 0xff) << 16 | (c[pos++] & 0xff) << 8;
            b.append(ALPHABET[(n >> 18) & 0x3f]);
            b.append(ALPHABET[(n >> 12) & 0x3f]);
            b.append(ALPHABET[(n >> 6) & 0x3f]);
            b.append("=");
        } else if (pos == len - 1) {
            int n = (c[pos++] & 0xff) << 16;
            b.append(ALPHABET[(n >> 18) & 0x3f]);
            b.append(ALPHABET[(n >> 12) & 0x3f]);
            b.append("==");
        }
        return b.toString();
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            // The stream error is turned into an unchecked exception so that decode declares none.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decodeTo(String s, OutputStream out) throws IOException {
        int index = 0;

        int len = s.length();

        while (true) {
            // 掠过空格
            for (; index < len && s.charAt(index) <= ' '; index++)
                ;
            // Decoding stops at the end of input or when the whole string is one character.
            // Otherwise the four characters from index onward are read as one group, so groups are
            // expected to be four characters long.
            if (index == len || len == 1) {
                return;
            }

            // '=' maps to 0, so padded groups still compute. For example, "TQ==" gives 19<<18 +
            // 16<<12, writes only the byte 77, and then stops.
            int value = (decodeChar(s.charAt(index)) << 18) + (decodeChar(s.charAt(index + 1)) << 12) + (decodeChar(s.charAt(index + 2)) << 6) + decodeChar(s.charAt(index + 3));
            out.write((value >> 16) & 0xff);
            // Padding in the third position means the group held one byte, and in the fourth
            // position two bytes. Either break ends decoding, so any text after the first padded
            // group is ignored.
            if (s.charAt(index + 2) == '=') {
                break;
            }
            out.write((value >> 8) & 0xff);
            if (s.charAt(index + 3) == '=') {
                break;
            }
            out.write(value & 0xff);
            index += 4;
        }
    }

    /**
     * Maps A–Z to 0–25, a–z to 26–51, digits to 52–61, '+' to 62 and '/' to 63. '=' maps to 0 so
     * padding adds nothing to the value.
     */
    private static int decodeChar(char c) {
        int value;
        if (c >= 'A' && c <= 'Z') {
            value = c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            value = c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            value = c - '0' + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    value = 62;
                    break;
                case '/':
                    value = 63;
                    break;
                case '=':
                    value = 0;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }

        return value;
    }
}
