/*
 * Posted by CardHttpCallback to hand an IOException to its handler's onFailure. The content is
 * always an empty string, even when a response body was read.
 */
package com.android.yooyang.util;

import java.io.IOException;

class FailureNotifyRunnable implements Runnable {
    final CardHttpCallback dispatcher;
    final IOException error;

    FailureNotifyRunnable(CardHttpCallback cardHttpCallback, IOException iOException) {
        this.dispatcher = cardHttpCallback;
        this.error = iOException;
    }

    @Override
    public void run() {
        this.dispatcher.handler.onFailure(this.error, "");
    }
}
