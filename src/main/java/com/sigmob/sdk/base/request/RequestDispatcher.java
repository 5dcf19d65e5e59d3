/*
 * Static entry points that create requests and hand them to the queues held by Networking.
 * sendUrlRequest and loadAdWithCache first check that the shared request queue exists and that the
 * URL's host resolves within UrlUtils.isReachable's wait. If either check fails, they report the
 * failure to the listener instead of enqueuing. sendAppRequest checks only that the app queue
 * exists, and returns without notifying anyone otherwise.
 */
package com.sigmob.sdk.base.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sigmob.sdk.base.common.ServerUrls;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.base.models.SigmobError;
import com.sigmob.sdk.base.models.sigdsp.pb.AdCache;

import java.net.URL;
import java.util.Map;

public class RequestDispatcher {

    public static void sendUrlRequest(@NonNull String url, @NonNull int type, @Nullable String tag, @NonNull String rid, @NonNull UrlRequestListener listener) {
        // Every failure path in this method reports the same "600100" Error, whether the queue is
        // missing, the host does not resolve or URL parsing throws.
        if (Networking.getRequestQueue() == null) {
            if (listener != null)
                listener.onErrorResponse(tag, type, new Error("600100"));
            return;
        }
        try {
            // isReachable blocks the calling thread for up to 1500 ms; a malformed url makes new
            // URL throw, which lands in the catch.
            if (UrlUtils.isReachable(new URL(url).getHost())) {
                UrlRequest request = new UrlRequest(url, type, tag, rid, listener);
                Networking.getRequestQueue().a(request);
            } else {
                if (listener != null)
                    listener.onErrorResponse(tag, type, new Error("600100"));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            if (listener != null)
                listener.onErrorResponse(tag, type, new Error("600100"));
        }
    }


    public static void sendAppRequest(String jsonBody, AppRequestListener listener) {

        // The AppRequest is built before the queue check, so it is created even when it is then
        // discarded.
        AppRequest stringRequest = new AppRequest(ServerUrls.getInstance().getAppRequestUrl(), jsonBody, listener);
        if (Networking.getAppRequestQueue() == null) {
            return;
        }
        Networking.getAppRequestQueue().a(stringRequest);

    }


    public static void loadAd(@NonNull String url,
                              @NonNull LoadAdRequest request,
                              @NonNull AdRequestListener listener) {
        // Forwards null for both cache maps; the @NonNull annotations on loadAdWithCache are not
        // enforced.
        loadAdWithCache(url, null, null, request, listener);
    }

    public static void loadAdWithCache(@NonNull String url, @NonNull Map<String, String> cacheFiles, @NonNull Map<String, AdCache> cacheData, @NonNull LoadAdRequest request,
                                       @NonNull AdRequestListener listener) {

        if (Networking.getRequestQueue() == null) {
            if (listener != null)
                listener.onError(SigmobError.ERROR_SIGMOB_NETWORK, "request queue is null", request);
            return;
        }
        try {
            // Same reachability gate as sendUrlRequest; every error carries ERROR_SIGMOB_NETWORK,
            // and th.getMessage() may be null for an exception without a message.
            if (UrlUtils.isReachable(new URL(url).getHost())) {
                AdRequest adRequest = new AdRequest(url, cacheFiles, cacheData, request, listener);
                Networking.getRequestQueue().a(adRequest);
            } else {
                if (listener != null)
                    listener.onError(SigmobError.ERROR_SIGMOB_NETWORK, "network is disconnection", request);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            if (listener != null)
                listener.onError(SigmobError.ERROR_SIGMOB_NETWORK, th.getMessage(), request);
        }


    }
}
