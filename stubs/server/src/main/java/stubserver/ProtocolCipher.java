// Stand-in for the app's backend (stubs/server): ProtocolCipher.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Part of the stand-in for the app's backend: the protocol cipher of the app
 * (DES/ECB/PKCS5Padding over UTF-8 text, Base64 text on the wire). The keys are
 * the ones the app builds from its settings file: cipher.keyPart.* (ApiClient,
 * the Retrofit converters) and cipher.deviceCategory.* (protocal/Service). A
 * request is opened with whichever key fits; its reply is sealed with that key.
 */
public final class ProtocolCipher {

    private final List<String> keys = new ArrayList<>();

    public ProtocolCipher(Settings settings) {
        Set<String> unique = new LinkedHashSet<>();
        unique.add(settings.cipherKey("cipher.keyPart."));
        unique.add(settings.cipherKey("cipher.deviceCategory."));
        for (String k : unique) {
            if (k.getBytes(StandardCharsets.UTF_8).length >= 8) {
                keys.add(k);
            }
        }
        if (keys.isEmpty()) {
            throw new IllegalStateException("the settings file holds no usable cipher key parts");
        }
    }

    /** The key the ApiClient protocol uses (the first one). */
    public String primaryKey() {
        return keys.get(0);
    }

    public static String encrypt(String text, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String base64, String key) throws Exception {
        byte[] raw = Base64.getMimeDecoder().decode(base64.trim());
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(raw), StandardCharsets.UTF_8);
    }

    /**
     * Opens a cipher text with the first key that gives JSON text; answers
     * {key, text} or null when no key fits.
     */
    public String[] open(String base64) {
        for (String key : keys) {
            try {
                String text = decrypt(base64, key).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    return new String[] {key, text};
                }
            } catch (Exception ignored) {
                // wrong key or not cipher text: try the next key
            }
        }
        return null;
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return c;
    }
}
