/*
 * Retrofit converter that turns a request object into a UTF-8 JSON body using the Gson adapter it
 * is given. A separate intercept helper instead DES-encrypts a JSON string with a key built from
 * device values and wraps it as a form field named cmd. convert never calls intercept.
 */
package com.android.yooyang.protocal;

import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DesCipherUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class EncryptRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    EncryptRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The key joins three device category values with fixed letters, the same way Service builds
     * its key, so both must change together.
     */
    private static String encrypt(String value) {
        String key = CommonUtil.getDeviceCategory(1) + "a" + CommonUtil.getDeviceCategory(2) + "k" + CommonUtil.getDeviceCategory(3);
        return DesCipherUtil.encrypt(value, key);
    }

    public RequestBody intercept(String json) throws IOException {

        String jsonStr = encrypt(json);
        RequestBody body = new FormBody.Builder()
                .add("cmd", jsonStr)
                .build();
        return body;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer's buffered characters into the buffer; reading before this
        // could give a truncated body.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
