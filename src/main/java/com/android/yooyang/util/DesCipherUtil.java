package com.android.yooyang.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The DES cipher of the request protocol: DES/ECB/PKCS5Padding over UTF-8 text,
 * the cipher text carried as Base64. The key is the text the callers put
 * together from the key parts of the settings file (its first 8 bytes are used).
 */
public class DesCipherUtil {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private DesCipherUtil() {
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        DESKeySpec spec = new DESKeySpec(key.getBytes(UTF8));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey);
        return cipher;
    }

    /** Encrypts UTF-8 text; answers the cipher text in Base64. A key DES can't use is an IllegalStateException. */
    public static String encrypt(String data, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8));
            return Base642.encode(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts Base64 cipher text made by encrypt; answers the UTF-8 text. */
    public static String decrypt(String data, String key) throws Exception {
        return new String(decryptLegacy(data, key), UTF8);
    }

    /** Decrypts Base64 cipher text made by encrypt; answers the plain bytes. */
    public static byte[] decryptLegacy(String data, String key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(Base642.decode(data.trim()));
    }
}
