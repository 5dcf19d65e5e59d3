/*
 * Reads a Retrofit response body as a single String by joining its lines. The Gson and Type handed
 * in by LDConverterFactory are stored on construction. A private helper can DES-decrypt a response
 * string with a key built from three CommonUtil.keyPart pieces, then parse it as a JSON object.
 */
package com.android.yooyang.response;

import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DesCipherUtil;
import com.android.yooyang.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Declared as a ResponseBody-to-String converter whatever T is, so T does not shape the output.
 */
public class LDResponseBodyConverter<T> implements Converter<ResponseBody, String> {
    private final Gson gson;
    private final Type type;

    LDResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * Returns null on any failure: key assembly, decryption, malformed JSON, or JSON whose top
     * level is not an object. In that last case getAsJsonObject throws and the exception is
     * caught.
     */
    private JsonObject decryptResponse(String response) {
        try {
            StringBuilder secretKey = new StringBuilder();
            secretKey.append(CommonUtil.keyPart(1)).append("a")
                    .append(CommonUtil.keyPart(2)).append("k")
                    .append(CommonUtil.keyPart(3));

            String result = DesCipherUtil.decrypt(response, secretKey.toString());
            Logger2.d(result);
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(result);
            JsonObject jo = je.getAsJsonObject();
            return jo;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Line terminators are dropped, not kept: a body "a\nb" comes back as "ab". An empty stream
     * gives "".
     */
    public String readerContent(Reader baseInfo) throws IOException {
        BufferedReader buffered = new BufferedReader(baseInfo);
        StringBuffer ret = new StringBuffer();
        String line = "";
        while ((line = buffered.readLine()) != null) {
            ret.append(line);
        }
        return ret.toString();
    }

    @Override
    public String convert(ResponseBody value) throws IOException {
        // charStream decodes using the body's declared charset.
        Reader reader = value.charStream();
        try {
            return readerContent(reader);
        } catch (Exception e1) {
            e1.printStackTrace();
            // The exception is printed and rethrown, so Retrofit still sees the read failure.
            throw e1;
        } finally {
            // Closing happens on success and failure alike. Errors during close are ignored so
            // they cannot hide the result or the original exception.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
