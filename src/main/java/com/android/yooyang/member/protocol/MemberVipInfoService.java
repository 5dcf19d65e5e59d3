package com.android.yooyang.member.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.member.model.MemberVipInfo;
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
 * Fetches the current user's VIP status. Unlike the other member services, it needs no setter
 * before use. generateParams builds JSON from the stored language, function ID 31340, and the
 * session's user ID, device ID and token. doService posts it as form field cmd to
 * member/vipInfo.do. handleResponseResult logs the reply text and maps it with Gson onto a
 * MemberVipInfo, which is handed to onSuccess.
 */
public class MemberVipInfoService extends Service<CallBack1<MemberVipInfo>> {

    private SharedPreferences preferences;

    /**
     * Nothing to set up, because the command reads only preferences and session data when it is
     * built.
     */
    public MemberVipInfoService() {
    }

    @Override
    protected Observable<String> doService(String cmdStr) {
        // Each request creates its API proxy from the inherited retrofit instance.
        return retrofit.create(API.class).getVipStatus(cmdStr);
    }

    @Override
    protected String generateParams() {
        // Stays empty when reading preferences or the session throws, since the catch only prints
        // the error.
        String result = "";
        Gson gson = new Gson();
        try {
            JsonObject json = new JsonObject();
            preferences = UiUtils.getAppContext().getSharedPreferences("young", Context.MODE_PRIVATE);
            // The system default applies when no localLanguage value has been saved under the
            // young preferences.
            json.addProperty("lang", LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system")));
            json.addProperty("funcID", "31340");
            json.addProperty("userID", UserSession.getInstance(null).userId);
            json.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            json.addProperty("token", UserSession.getInstance(null).token);
            result = gson.toJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void handleResponseResult(JsonObject resultJson, CallBack1<MemberVipInfo> callBack) {
        if (resultJson == null) {
            // Throws instead of calling back, so onSuccess is not reached with a missing reply.
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }

        Gson gson = new Gson();
        String jsonStr = gson.toJson(resultJson);
        Logger2.info(jsonStr);
        MemberVipInfo memberVipInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            // Keys with no matching field are ignored, and missing ones leave ints at 0 and
            // references null.
            memberVipInfo = gson.fromJson(jsonStr, MemberVipInfo.class);// 反序列化
        }
        callBack.onSuccess(memberVipInfo);
    }

    interface API {
        @FormUrlEncoded
        @POST("member/vipInfo.do?os=android&version=1.0.0")
        Observable<String> getVipStatus(@Field("cmd") String cmd);
    }
}
