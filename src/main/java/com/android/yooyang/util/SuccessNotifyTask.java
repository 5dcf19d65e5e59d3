package com.android.yooyang.util;

class SuccessNotifyTask implements Runnable {
    final String body;
    final CardRawHttpCallback dispatcher;

    SuccessNotifyTask(CardRawHttpCallback cardRawHttpCallback, String str) {
        this.dispatcher = cardRawHttpCallback;
        this.body = str;
    }

    @Override
    public void run() {
        // Passes the body, still undecrypted, to the handler on the UI thread.
        this.dispatcher.handler.onSuccess(this.body);
    }
}
