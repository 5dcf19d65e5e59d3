/*
 * Sends a member hide-status change and returns the parsed reply through a callback.
 * generateParams composes JSON from the stored language, function ID 31240, the session's user,
 * device and token, and the current hideStatus. doService posts it as form field cmd to
 * member/setHideStatus.do. handleResponseResult logs the raw reply through Logger2 before Gson
 * maps it onto a MemberHideInfo for onSuccess.
 */
package com.android.yooyang.member.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.member.model.MemberHideInfo;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.Service;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Sends the hide-status command with the value given to setHideStatus. Call the setter before the
 * request is built, because generateParams reads the value at that point.
 */
public class MemberHideStatusService extends Service<CallBack1<MemberHideInfo>> {
    private String hideStatus;
    private SharedPreferences preferences;

    public MemberHideStatusService setHideStatus(String hideStatus) {
        this.hideStatus = hideStatus;
        return this;
    }

    @Override
    protected Observable<String> doService(String cmdStr) {
        // A fresh Retrofit proxy of the nested API is created on every call.
        return retrofit.create(API.class).setHideStatus(cmdStr);
    }

    @Override
    protected String generateParams() {
        // If any step in the try throws, the stack trace is printed and this empty string is
        // returned instead of the JSON.
        String result = "";
        Gson gson = new Gson();
        try {
            JsonObject json = new JsonObject();
            preferences = UiUtils.getAppContext().getSharedPreferences("young", Context.MODE_PRIVATE);
            // The language falls back to system when localLanguage has never been stored in the
            // young preferences.
            json.addProperty("lang", LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system")));
            json.addProperty("funcID", "31240");
            json.addProperty("userID", UserSession.getInstance(null).userId);
            json.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            json.addProperty("token", UserSession.getInstance(null).token);
            // Null here if setHideStatus was not called, because the field has no default value.
            json.addProperty("hideStatus", hideStatus);
            result = gson.toJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void handleResponseResult(JsonObject resultJson, CallBack1<MemberHideInfo> callBack) {
        // Rejects a missing reply with an exception, so the callback is only invoked with a parsed
        // object.
        if (resultJson == null) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }

        Gson gson = new Gson();
        String jsonStr = gson.toJson(resultJson);
        // Logs the full reply text before it is parsed, including any user and device IDs it
        // contains.
        Logger2.info(jsonStr);
        MemberHideInfo memberHideInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            memberHideInfo = gson.fromJson(jsonStr, MemberHideInfo.class);// 反序列化
        }
        callBack.onSuccess(memberHideInfo);
    }

    interface API {
        @FormUrlEncoded
        @POST("member/setHideStatus.do?os=android&version=1.0.0")
        Observable<String> setHideStatus(@Field("cmd") String cmd);
    }
}
