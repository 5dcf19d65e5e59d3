/*
 * Logs each HTTP exchange passing through intercept: the outgoing request lines, then, after the
 * chain proceeds, the status line with elapsed milliseconds, and optionally the headers and bodies
 * on both sides. A failed proceed is logged and rethrown unchanged.
 */
package com.android.yooyang.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp interceptor that writes the requests and responses passing through it
 * to a Logger (OkHttpLogger by default), as much as the level asks for:
 * NONE nothing, BASIC the request and status lines, HEADERS also the headers,
 * BODY also the bodies.
 */
public final class LDHttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * At most 64 * 1024 = 65536 bytes of a response body are copied for logging, so longer bodies
     * appear cut off.
     */
    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * Volatile so that a level set on one thread is seen by calls running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public LDHttpLoggingInterceptor() {
        this(new OkHttpLogger());
    }

    public LDHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LDHttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once, so a single exchange is logged at one level even if setLevel runs meanwhile.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        logger.log("--> " + request.method() + " " + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        if (logBody && requestBody != null) {
            // Copies the request body into a scratch buffer and decodes it as UTF-8, whatever its
            // content type.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        logger.log("--> END " + request.method());

        // The timing covers only the rest of the chain, not the logging above.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        // Logs response.request().url(), which can differ from the URL logged above if later parts
        // of the chain changed the request.
        logger.log("<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        if (logBody && response.body() != null) {
            // peekBody leaves the real body unread, so the caller still gets the whole stream.
            logger.log(response.peekBody(MAX_BODY).string());
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }
}
