/*
 * Base callback for HTTP responses: subclasses override the start, finish, success and failure
 * hooks, and the default success path trims the response and logs it. setRequest stores the path
 * and request body, and both must be set before a success callback for any logging to happen.
 * getPs decrypts the response text with DesCipherUtil.decryptLegacy, using a key assembled from
 * key parts. logHttpAPI parses that decrypted text as JSON and pretty-prints it unless its funcID
 * is 21 or 21700.
 */
package com.android.yooyang.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DesCipherUtil;
import com.android.yooyang.util.Logger2;

import org.json.JSONObject;

/**
 * 处理 HTTP 网络请求
 */
public class HttpResponseHandler {
    /**
     * Fixed letter placed between key parts when getPs builds the decryption key.
     */
    public static final String PREFIX = "a";

    public Context ctx;

    private String path;
    private String requestJson;

    public HttpResponseHandler(Context ctx) {
        this.ctx = ctx;
    }

    public void onStart() {

    }

    public void onFinish() {

    }

    public void setRequest(String path, String requestJson) {
        this.path = path;
        this.requestJson = requestJson;
    }

    /**
     * A null response throws; a failed decryption is printed and returns null to the caller.
     */
    public String getPs(String response) {
        if (response == null) {
            throw new RuntimeException("response is null..");
        }

        String result = null;
        try {
            // Key order is part 1, PREFIX, part 2, "k", part 3; changing any piece or the order
            // yields a different key.
            result = new String(DesCipherUtil.decryptLegacy(response, CommonUtil.keyPart(1)
                    + PREFIX
                    + CommonUtil.keyPart(2)
                    +"k"
                    + CommonUtil.keyPart(3)) );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取响应失败触发
     *
     * @param throwable 异常
     */
    @Deprecated
    public void onFailure(Throwable throwable) {
    }

    public void onFailure(Throwable throwable, String response) {
    }

    /**
     * 获取响应成功触发
     *
     * @param response 响应信息
     */
    public void onSuccess(String response) {
        onSuccess(200, response);
    }

    /**
     * 获取响应成功触发
     *
     * @param statusCode HTTP状态码
     * @param response   响应信息
     */
    public void onSuccess(int statusCode, String response) {
        // Null or empty responses skip trimming and logging entirely.
        if (!TextUtils.isEmpty(response)) {
            response = response.trim();
            if (response != null) {
                logHttpAPI(response);
            }
        }
    }

    public void logHttpAPI(String response) {
        try {
            // All three of path, request body and response must be non-empty, so without a prior
            // setRequest nothing is logged.
            if (!TextUtils.isEmpty(path)
                    && !TextUtils.isEmpty(requestJson)
                    && !TextUtils.isEmpty(response)) {

                Logger2.tag("HTTP").d(path);
                Logger2.tag("HTTP").d(requestJson);

                // A null result from getPs makes the JSON parse fail, which lands in the catch
                // below.
                String responseJson = getPs(response);
                JSONObject jsonObject = new JSONObject(responseJson);
                // funcID is read as a string and then parsed, so a missing key or a non-numeric
                // value throws and is handled by the catch.
                int funcID = Integer.valueOf(jsonObject.getString("funcID"));
                if (funcID == 21 || funcID == 21700) {
                    // not logging
                } else {
                    // Pretty-prints the response with an indent of two spaces.
                    Logger2.tag("HTTP").json(jsonObject.toString(2));
                }
            }

        } catch (Exception e) {
            // Every parse or logging failure is caught here, so logging never makes the success
            // callback throw.
            e.printStackTrace();
            Logger2.tag("HTTP")
                   .e(e, "HTTP");
        }
    }
}
