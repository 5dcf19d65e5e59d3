/*
 * Runnable that hands a stored IOException to onFailure of the owning ResultCallback's handler,
 * with an empty description.
 */
package com.android.yooyang.util;

import java.io.IOException;

class FailureNotifier implements Runnable {

    final ResultCallback owner;
    final IOException error;

    FailureNotifier(ResultCallback instance, IOException error) {
        this.owner = instance;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callback.onFailure(this.error,"");
    }
}
