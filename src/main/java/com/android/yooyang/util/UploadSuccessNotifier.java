/*
 * Runnable that passes an upload result string to the owning ProxyCallback's callback through
 * onSuccess.
 */
package com.android.yooyang.util;

class UploadSuccessNotifier implements Runnable {
    final ProxyCallback owner;
    final String result;

    UploadSuccessNotifier(ProxyCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.callback.onSuccess(this.result);
    }
}
