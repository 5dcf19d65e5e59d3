/*
 * Fetches the square banner data. generateParams builds a JSON command with language, a fixed
 * funcID and the session's user, device and token. doService posts it as the form field "cmd"
 * through the retrofit API interface. handleResponseResult binds the reply to a SquareInfo with
 * Gson and passes it to the callback's onSuccess.
 */
package com.android.yooyang.square.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.Service;
import com.android.yooyang.square.model.SquareInfo;
import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.Logger2;
import com.xabber.android.data.Application;
import com.android.yooyang.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class SquareService extends Service<CallBack1<SquareInfo>> {
    private SharedPreferences preferences;

    @Override
    protected Observable<String> doService(String params) {
        return retrofit.create(API.class).getSquareInfo(params);
    }

    @Override
    protected String generateParams() {
        Gson gson = new Gson();
        // Returned as empty when any step below throws.
        String params = "";

        try {
            JsonObject jsonObject = new JsonObject();
            preferences = Application.getInstance().getSharedPreferences("young", Context.MODE_PRIVATE);
            // The stored language setting, defaulting to "system", is converted by LanguageUtil to
            // the code sent as lang.
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system")));
            jsonObject.addProperty("funcID", "30820");
            jsonObject.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObject.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jsonObject.addProperty("token", UserSession.getInstance(null).token);
            params = gson.toJson(jsonObject);
            Logger2.d("cmd:" + params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<SquareInfo> callBack) {
        if (null == jsonObject) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }

        Gson gson = new Gson();
        // Re-serialises the JsonObject so Gson can bind it to SquareInfo; the same string is
        // logged.
        String json = gson.toJson(jsonObject);
        Logger2.d(json);
        SquareInfo squareInfo = null;
        if (!TextUtils.isEmpty(json)) {
            squareInfo = gson.fromJson(json, SquareInfo.class);
            Logger2.d(squareInfo.toString());
        }

        callBack.onSuccess(squareInfo);

    }

    interface API {
        /**
         * Form-encoded POST with os and version fixed in the query string; the whole command
         * travels in the single field cmd.
         */
        @FormUrlEncoded
        @POST("query/squareBanner.do?os=android&version=1.0.0")
        Observable<String> getSquareInfo(@Field("cmd") String params);
    }
}
