/*
 * Turns any request value into an HTTP body by writing its toString as UTF-8 text with a text/html
 * media type. There is no JSON serialization, so callers must pass a value whose toString is
 * already the wire format. A private helper can DES-encrypt a parameter string. Its key is
 * assembled at call time from three CommonUtil.keyPart pieces joined by literal separators, the
 * same way LDResponseBodyConverter builds its key.
 */
package com.android.yooyang.response;

import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DesCipherUtil;
import com.android.yooyang.util.Logger2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class LDRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/html;charset=utf-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Type type;
    private final Annotation[] annotations;

    /**
     * Package-private variant that stores an empty annotation array, so the annotations field is
     * not null when built this way.
     */
    LDRequestBodyConverter(Type type) {
        this.type = type;
        this.annotations = new Annotation[0];
    }

    public LDRequestBodyConverter(Type type, Annotation[] methodAnnotations) {
        this.type = type;
        this.annotations = methodAnnotations;
    }

    /**
     * Logs the plaintext and then the ciphertext through Logger2. Any failure in key assembly or
     * DesCipherUtil is logged and turned into a null return, so callers must handle null instead
     * of an exception.
     */
    private String encryptParams(String params) {
        try {
            Logger2.d(params);
            StringBuilder secretKey = new StringBuilder();
            secretKey.append(CommonUtil.keyPart(1)).append("a")
                    .append(CommonUtil.keyPart(2)).append("k")
                    .append(CommonUtil.keyPart(3));
            String ret = DesCipherUtil.encrypt(params, secretKey.toString());

            Logger2.d(ret);
            return ret;
        } catch (Exception e) {
            Logger2.e("xx-encryptParams:" + e.toString());
            return null;
        }
    }

    /**
     * A null value fails at toString, and the catch below rethrows it as an AssertionError rather
     * than an IOException.
     */
    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes characters into the okio Buffer's output stream and is never closed.
        // The Buffer holds the bytes in memory.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        try {
            writer.write(value.toString());

            // Required: OutputStreamWriter keeps encoded characters internally, so without flush
            // the Buffer could still be empty when it is read.
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AssertionError(e);
        }
        // readByteString drains the Buffer, so the body holds exactly the bytes written above.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
