/*
 * Runnable that passes the response body to Logger2.b, then to onSuccess of the owning
 * ResultCallback's handler.
 */
package com.android.yooyang.util;

class SuccessNotifier implements Runnable {

    final ResultCallback owner;
    final String body;

    SuccessNotifier(ResultCallback instance, String body) {
        this.owner = instance;
        this.body = body;
    }

    @Override
    public void run() {
        Logger2.b(body);
        owner.callback.onSuccess(body);
    }
}
