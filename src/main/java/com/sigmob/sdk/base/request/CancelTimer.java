/*
 * Delays a cancellation: schedule posts a runnable on the Handler to fire after delayMs, and
 * cancel removes it if it has not yet run. When it fires it calls cancelAll on the owning
 * DelayedRequestQueue, so every request in that queue is cancelled, not only the one passed in.
 */
package com.sigmob.sdk.base.request;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.sigmob.volley.q;

class CancelTimer {
    final int delayMs;

    @NonNull
    final Runnable cancelRunnable;

    @NonNull
    final Handler handler;

    final DelayedRequestQueue queue;

    CancelTimer(DelayedRequestQueue queue, @NonNull final q request, int delayMs) {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one.
        this(queue, request, delayMs, new Handler());
    }

    CancelTimer(DelayedRequestQueue queue, @NonNull final q request, int delayMs,
                @NonNull Handler handler) {
        this.queue = queue;
        this.delayMs = delayMs;
        this.handler = handler;

        cancelRunnable = new Runnable() {
            @Override
            public void run() {
                queue.cancelAll();
            }
        };
    }

    void schedule() {
        handler.postDelayed(cancelRunnable, delayMs);
    }

    void cancel() {
        handler.removeCallbacks(cancelRunnable);
    }
}
