/*
 * Plugs into Retrofit as the body converter pair for this package. Outgoing bodies are built by
 * LDRequestBodyConverter from each value's toString, and incoming bodies are read by
 * LDResponseBodyConverter as one raw string. The Gson held here is passed to the response
 * converter along with the target type. The request converter gets only the type and the method
 * annotations.
 */
package com.android.yooyang.response;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Deprecated
public class LDConverterFactory extends Converter.Factory {

    /**
     * Set once in the constructor and never null; the null check there enforces this.
     */
    private final Gson gson;

    /**
     * Builds the factory with a default Gson instance.
     */
    public static LDConverterFactory create() { return create(new Gson()); }


    public static LDConverterFactory create(Gson gson) {
        return new LDConverterFactory(gson);
    }

    private LDConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Returns a converter for every requested type, so whatever value is passed reaches the server
     * as plain text.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new LDRequestBodyConverter<>(type, methodAnnotations);
    }

    /**
     * Also returns a converter for every type, so endpoints using this factory get the body as a
     * String whatever type they declare.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        return new LDResponseBodyConverter<>(gson, type);
    }
}
