/*
 * Posted by CardRawHttpCallback for a 200 response, passing the body to the handler's onSuccess
 * without logging it again.
 */
package com.android.yooyang.util;

class SuccessNotifyTask implements Runnable {
    final String body;
    final CardRawHttpCallback dispatcher;

    SuccessNotifyTask(CardRawHttpCallback cardRawHttpCallback, String body) {
        this.dispatcher = cardRawHttpCallback;
        this.body = body;
    }

    @Override
    public void run() {
        this.dispatcher.handler.onSuccess(this.body);
    }
}
