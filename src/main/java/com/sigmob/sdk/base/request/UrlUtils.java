/*
 * Static helpers for the request layer. They append SDK query parameters to URLs that point at the
 * configured servers, turn a string map into a JSON body, split query parameters, strip the query,
 * and run a time-limited host resolution check. appendSdkParams relies on containsAdIdentifier,
 * which reads its URLs from ServerUrls, and on buildSdkParams, which reads the app ID from
 * SensorCollector.
 */
package com.sigmob.sdk.base.request;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sigmob.sdk.base.common.ServerUrls;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.common.options.Preconditions;
import com.sigmob.sdk.base.common.options.SensorCollector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlUtils {
    private UrlUtils() {
    }

    private static String buildSdkParams() {

        // A failure to get the app ID is caught, and a null appId then appears as the literal text
        // "null" in the query.
        String appId = null;

        try {
            appId = SensorCollector.getInstance().getAppId();
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return "appId=" + appId + "&sdkVersion=2.13.1";
    }

    public static String appendSdkParams(@NonNull final String url) {
        if (containsAdIdentifier(url)) {


            // Uses '?' when the URL has no query yet and '&' otherwise; e.g. "/x" becomes
            // "/x?appId=A&sdkVersion=2.13.1", while "/x?a=1" gets "&appId=A...". This branch does
            // not trim the URL, unlike the other.
            return url + (url.indexOf('?') == -1 ? '?' : '&') + buildSdkParams();
        } else {
            return url.trim();
        }
    }

    @Nullable
    public static String toJsonBody(@Nullable Map<String, String> parameters, @NonNull final String id) {
        Preconditions.checkNotNull((Object) id);
        // Null or empty parameters give null, which BaseSdkRequest.c() turns into no body; id is
        // only null-checked.
        if (parameters == null || parameters.isEmpty()) {
            return null;
        } else {
            final JSONObject requestBodyJson = new JSONObject();
            for (final String key : parameters.keySet()) {
                final String value = parameters.get(key);
                try {
                    // Keys are added in the map's iteration order; a null value passed to
                    // JSONObject.put removes the key instead of storing it.
                    requestBodyJson.put(key, value);
                } catch (JSONException e) {
                    SigmobLog.debug(
                            "Unable to add " + key + " to JSON body.");
                }
            }
            return requestBodyJson.toString();
        }
    }

    @NonNull
    public static Map<String, String> parseQueryParams(@NonNull Context context, @NonNull final String sdkUrl) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull((Object) sdkUrl);
        final Map<String, String> adParams = new HashMap<String, String>();
        // The URL first goes through Networking's rewriter; repeated parameters are joined with
        // commas, e.g. "a=1&a=2" gives a -> "1,2". context is only null-checked.
        final Uri base = Uri.parse(Networking.getUrlRewriter().a(sdkUrl));
        final Set<String> paramNames = base.getQueryParameterNames();
        for (String paramName : paramNames) {
            final List<String> paramValues = base.getQueryParameters(paramName);
            final String paramValue = TextUtils.join(",", paramValues);
            adParams.put(paramName, paramValue);
        }

        return adParams;
    }

    public static String stripQuery(@NonNull final String url) {
        Preconditions.checkNotNull((Object) url);
        // Everything from the first '?' is dropped, e.g. "/x?a=1" gives "/x"; a URL without '?'
        // comes back as the same string.
        final int index = url.indexOf('?');
        if (index == -1) {
            return url;
        } else {
            return url.substring(0, index);
        }
    }

    /**
     * Callers pass a host, not a full URL. HostResolver runs on a new thread and the caller waits
     * at most 1500 ms; the host counts as reachable only if getResult() is non-null after the
     * wait, and any exception leaves the result false.
     */
    public static boolean isReachable(String url) {

        boolean reachable = false;
        try {
            HostResolver p = new HostResolver(url);
            Thread thread = new Thread(p);
            thread.start();
            thread.join(1500);
            reachable = p.getResult() != null;

        } catch (Exception e) {

        }

        return reachable;
    }

    /**
     * Matching is by substring: the URL qualifies if it contains the default URL or any of the
     * custom, alternate or app-request URLs that ServerUrls returns without throwing.
     */
    private static boolean containsAdIdentifier(@NonNull final String url) {
        String gaid = null;
        String manimei = null;
        String nimei = null;

        try {
            gaid = ServerUrls.getInstance().getCustomUrl();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            manimei = ServerUrls.getInstance().getAlternateUrl();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            nimei = ServerUrls.getInstance().getAppRequestUrl();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return url.contains(ServerUrls.getDefaultUrl()) ||
                (gaid != null && url.contains(gaid)) ||
                (manimei != null && url.contains(manimei)) ||
                (nimei != null && url.contains(nimei));
    }
}
