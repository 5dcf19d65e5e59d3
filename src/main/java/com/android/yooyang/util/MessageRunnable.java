/*
 * When run, shows the stored message as a short toast through the application context.
 */
package com.android.yooyang.util;

import com.xabber.android.data.Application;

/*package*/ class MessageRunnable implements Runnable {

    private final RequestBuilder owner;
    private final String message;

    /*package*/ MessageRunnable(RequestBuilder owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        DialogUtil.showShortToast(Application.getInstance(), message);
    }
}
