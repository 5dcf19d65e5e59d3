/*
 * Runnable that delivers an IOException to the owning ProxyCallback's callback as a failure with
 * empty content.
 */
package com.android.yooyang.util;

import java.io.IOException;

class UploadFailureNotifier implements Runnable {
    final ProxyCallback owner;
    final IOException error;

    UploadFailureNotifier(ProxyCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        this.owner.callback.onFailure(this.error, "");
    }
}
