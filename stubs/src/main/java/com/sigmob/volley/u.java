package com.sigmob.volley;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley request queue u: holds the requests added to it and cancels them when asked (by filter
 * or by tag). It starts no dispatcher threads, so no request is sent and none is answered.
 */
public class u {

    private final List<q<?>> requests = new ArrayList<>();

    public u(b_2 cache, k network) {
        this(cache, network, 4);
    }

    public u(b_2 cache, k network, int threadPoolSize) {
        this(cache, network, threadPoolSize, null);
    }

    public u(b_2 cache, k network, int threadPoolSize, aa delivery) {
    }

    /** Adds a request. */
    public <T> q<T> a(q<T> request) {
        synchronized (requests) {
            requests.add(request);
        }
        return request;
    }

    /** Cancels and drops every held request the filter picks. */
    public void a(v filter) {
        synchronized (requests) {
            Iterator<q<?>> iterator = requests.iterator();
            while (iterator.hasNext()) {
                q<?> request = iterator.next();
                if (filter.a(request)) {
                    request.q();
                    iterator.remove();
                }
            }
        }
    }

    /** Cancels and drops every held request with this tag (compared by reference). */
    public void a(final Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        a(new v() {
            @Override
            public boolean a(q<?> request) {
                return request.l() == tag;
            }
        });
    }
}
