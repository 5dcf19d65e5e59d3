package com.sigmob.sdk.base.request;

import com.sigmob.volley.toolbox.o;
import com.sigmob.volley.u;

/**
 * Stand-in for the Sigmob ads SDK's Networking, the holder of its shared request queues: no queue is ever set up (the
 * stand-in sends nothing), so both queues are null and callers report the request as failed. The
 * URL rewriter leaves URLs unchanged.
 */
public final class Networking {

    private static final o URL_REWRITER = new o() {
        @Override
        public String a(String url) {
            return url;
        }
    };

    private static volatile u requestQueue;
    private static volatile u appRequestQueue;

    private Networking() {
    }

    public static u getRequestQueue() {
        return requestQueue;
    }

    public static u getAppRequestQueue() {
        return appRequestQueue;
    }

    public static o getUrlRewriter() {
        return URL_REWRITER;
    }
}
