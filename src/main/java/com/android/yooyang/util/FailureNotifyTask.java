/*
 * Posted by CardRawHttpCallback to hand an IOException to its handler's onFailure, with an empty
 * string in place of any response body.
 */
package com.android.yooyang.util;

import java.io.IOException;

class FailureNotifyTask implements Runnable {
    final CardRawHttpCallback dispatcher;
    final IOException error;

    FailureNotifyTask(CardRawHttpCallback cardRawHttpCallback, IOException iOException) {
        this.dispatcher = cardRawHttpCallback;
        this.error = iOException;
    }

    @Override
    public void run() {
        this.dispatcher.handler.onFailure(this.error, "");
    }
}
