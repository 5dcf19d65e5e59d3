/*
 * Forwards interceptor log messages to OkHttp's platform logger at level 4, with no throwable.
 */
package com.android.yooyang.net;

import okhttp3.internal.platform.Platform;

final class OkHttpLogger implements LDHttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Platform.get().log(4, message, null);
    }
}
