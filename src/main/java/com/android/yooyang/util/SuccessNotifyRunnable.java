/*
 * Posted by CardHttpCallback for a 200 response: it logs the body, then passes it to the handler's
 * onSuccess.
 */
package com.android.yooyang.util;

class SuccessNotifyRunnable implements Runnable {
    final String body;
    final CardHttpCallback dispatcher;

    SuccessNotifyRunnable(CardHttpCallback cardHttpCallback, String body) {
        this.dispatcher = cardHttpCallback;
        this.body = body;
    }

    @Override
    public void run() {
        Logger2.log(this.body, new Object[0]);
        this.dispatcher.handler.onSuccess(this.body);
    }
}
