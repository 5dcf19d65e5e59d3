/*
 * Sends a feedback request for a comment popup of a given type. generateParams builds a JSON
 * command holding the language, a fixed function id, the session's user, device and token, and the
 * type. doService posts that string as the form field cmd to the alertSure endpoint.
 * handleResponseResult only checks and logs the reply.
 */
package com.android.yooyang.comment.protocal;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.Service;
import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class CommentPopFeedbackService extends Service<CallBack1<String>> {

    private int type;
    private SharedPreferences preferences;

    /**
     * Retrofit form-encoded POST with a single field cmd; the os and version query values are
     * fixed in the path.
     */
    interface API {
        @FormUrlEncoded
        @POST("alertSure.do?os=android&version=1.0.0")
        Observable<String> givefeedBack(@Field("cmd") String cmd);
    }

    /**
     * Returns this so it can be chained. The type is read when generateParams runs, so it must be
     * set before that; left unset it is 0.
     */
    public CommentPopFeedbackService setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected Observable<String> doService(String params) {
        // Builds the API proxy from the base class's retrofit on each call and returns the
        // unsubscribed request.
        return retrofit.create(API.class).givefeedBack(params);
    }

    @Override
    protected String generateParams() {
        // If any step below throws, the trace is printed and this empty string is returned as the
        // command.
        String cmd = "";
        Gson gson = new Gson();

        try {
            JsonObject jsonObject = new JsonObject();
            // Language code comes from the stored localLanguage preference in the "young"
            // preferences, defaulting to "system".
            preferences = UiUtils.getAppContext().getSharedPreferences(
                    "young", Context.MODE_PRIVATE);
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system")));
            jsonObject.addProperty("funcID",  "30930");
            // User, device and token are read from the session singleton on each line.
            jsonObject.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObject.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jsonObject.addProperty("token", UserSession.getInstance(null).token);
            jsonObject.addProperty("type",type);

            String json = gson.toJson(jsonObject);
            Logger2.d("cmd:" + json);
            cmd = json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cmd;
    }

    @Override
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<String> callBack) {
        // A null reply throws rather than reaching the callback.
        if (null == jsonObject) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        String json = gson.toJson(jsonObject);
        // The reply is only logged; callBack is not invoked here.
        Logger2.d("json" + json);
    }
}
