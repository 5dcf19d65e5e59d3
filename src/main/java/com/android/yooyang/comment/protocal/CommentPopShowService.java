/*
 * Asks the server whether a comment popup of a given type may be shown. generateParams builds the
 * same JSON command as the feedback service, including a fixed function id, session credentials
 * and the type. doService posts it as field cmd to the alertCheck endpoint. handleResponseResult
 * turns the JSON reply into an ApiResponse and hands it to the callback.
 */
package com.android.yooyang.comment.protocal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.commentpush.model.ApiResponse;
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

public class CommentPopShowService extends Service<CallBack1<ApiResponse>> {

    private int type;
    private SharedPreferences preferences;

    /**
     * Retrofit form-encoded POST carrying the JSON command in field cmd, with os and version fixed
     * in the query.
     */
    interface API {
        @FormUrlEncoded
        @POST("alertCheck.do?os=android&version=1.0.0")
        Observable<String> canShowAleart(@Field("cmd") String cmd);
    }

    /**
     * Chainable setter; the type must be set before generateParams runs or 0 is sent.
     */
    public CommentPopShowService setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected Observable<String> doService(String params) {
        return retrofit.create(API.class).canShowAleart(params);
    }

    @Override
    protected String generateParams() {
        // Stays empty if building the JSON throws; the empty string is then what gets posted.
        String cmd = "";
        Gson gson = new Gson();

        try {
            JsonObject jsonObject = new JsonObject();
            preferences = UiUtils.getAppContext().getSharedPreferences(
                    "young", Context.MODE_PRIVATE);
            // Uses the localLanguage preference from the "young" preferences, or "system" when
            // none is stored, converted by LanguageUtil.
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system")));
            jsonObject.addProperty("funcID",  "30930");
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
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<ApiResponse> callBack) {
        // A null reply throws IllegalStateException and the callback is not called.
        if (null == jsonObject) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }

        ApiResponse response = null;
        Gson gson = new Gson();
        // The reply is serialized back to text so Gson can map it field by field onto ApiResponse.
        String json = gson.toJson(jsonObject);
        Logger2.d("json" + json);

        if(!TextUtils.isEmpty(json)){
            response = gson.fromJson(json,ApiResponse.class);
        }else {
            response = null;
        }

        // Called on every non-null reply with the parsed ApiResponse.
        callBack.onSuccess(response);
    }
}
