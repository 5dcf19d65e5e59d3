/*
 * Logging sink taking informational messages, and error messages with a throwable that may be
 * null.
 */
package com.sigmob.sdk.base.common.options;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface MessageLogger {

    public void logInfo(@NonNull String message);

    public void logError(@NonNull  String message, @Nullable  Throwable ex);
}
