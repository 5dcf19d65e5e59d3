/*
 * Extends the u queue with delayed cancellation: enqueueWithDelay records the request in
 * pendingRequests with a CancelTimer that is scheduled at once. The a(v) override applies the
 * filter to the superclass first and then to pendingRequests. For each match it calls q() on the
 * request, removes its timer callback and drops the entry. cancelAll, cancelPending and the
 * tag-based a(Object) all route through that override. pendingRequests is a plain HashMap with no
 * synchronization.
 */
package com.sigmob.sdk.base.request;

import android.support.annotation.NonNull;

import com.sigmob.sdk.base.common.options.Preconditions;
import com.sigmob.volley.aa;
import com.sigmob.volley.q;
import com.sigmob.volley.u;
import com.sigmob.volley.v;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DelayedRequestQueue extends u {

    private static final int INITIAL_CAPACITY = 10;

    /**
     * Each request maps to at most one CancelTimer, keyed by the request's equals and hashCode.
     */
    @NonNull
    final Map<q<?>, CancelTimer> pendingRequests = new HashMap<q<?>, CancelTimer>(INITIAL_CAPACITY);

    DelayedRequestQueue(com.sigmob.volley.b_2 cache, com.sigmob.volley.k network) {
        super(cache, network);
    }

    DelayedRequestQueue(com.sigmob.volley.b_2 cache, com.sigmob.volley.k network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
    }

    DelayedRequestQueue(com.sigmob.volley.b_2 cache, com.sigmob.volley.k network, int threadPoolSize, aa delivery) {
        super(cache, network, threadPoolSize, delivery);
    }

    private void putPending(@NonNull final q<?> volleyRequest,
                            @NonNull final CancelTimer pendingCancel) {
        Preconditions.checkNotNull(pendingCancel);

        // Re-adding a pending request first runs it through cancelPending, which calls q() on it
        // and removes its old timer and entry; the new timer is then scheduled and stored.
        if (pendingRequests.containsKey(volleyRequest)) {
            cancelPending(volleyRequest);
        }

        pendingCancel.schedule();
        pendingRequests.put(volleyRequest, pendingCancel);
    }

    private void cancelPending(@NonNull final q<?> volleyRequest) {
        Preconditions.checkNotNull(volleyRequest);


        a(new v() {
            @Override
            public boolean a(@NonNull q<?> request) {
                // Identity comparison, so only this exact instance matches.
                if (request == volleyRequest) {
                    request.q();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Matches every request, so all pending timers are removed as well; a CancelTimer that fires
     * also ends up here.
     */
    public void cancelAll() {
        a(new v() {
            @Override
            public boolean a(@NonNull q<?> request) {
                request.q();
                return true;
            }
        });
    }

    public void enqueueWithDelay(@NonNull final q<?> request, int delayMs) {
        Preconditions.checkNotNull(request);
        putPending(request, new CancelTimer(this, request, delayMs));
    }

    @Override
    public void a(@NonNull final v filter) {
        Preconditions.checkNotNull(filter);
        super.a(filter);
        final Iterator<Map.Entry<q<?>, CancelTimer>> iterator =
                pendingRequests.entrySet().iterator();
        // Entries are removed through the iterator, which lets them be dropped during iteration
        // without a ConcurrentModificationException.
        while (iterator.hasNext()) {
            Map.Entry<q<?>, CancelTimer> entry = iterator.next();
            if (filter.a(entry.getKey())) {
                entry.getKey().q();
                entry.getValue().cancel();
                iterator.remove();
            }
        }
    }

    @Override
    public void a(@NonNull final Object tag) {
        Preconditions.checkNotNull(tag);
        super.a(tag);
        // After the superclass handles the tag, pending entries whose l() is the very same object
        // are cancelled by reference equality, not equals.
        a(new v() {
            @Override
            public boolean a(@NonNull q<?> request) {
                return request.l() == tag;
            }
        });
    }

    @Deprecated
    @NonNull
    Map<q<?>, CancelTimer> getPendingRequests() {
        return pendingRequests;
    }
}
