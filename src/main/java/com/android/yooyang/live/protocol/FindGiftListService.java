/*
 * Fetches the gift list through the app's Service base class. generateParams builds a JSON command
 * with language, function ID 40900 and the session's user, device and token. doService posts a
 * params string to live/findGiftListInfo.do as the form field cmd. handleResponseResult turns the
 * reply JsonObject into a GiftInfo and hands it to the callback.
 */
package com.android.yooyang.live.protocol;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.live.model.GiftInfo;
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

public class FindGiftListService extends Service<CallBack1<GiftInfo>> {

    private SharedPreferences sp;

    interface API {
        @FormUrlEncoded
        @POST("live/findGiftListInfo.do?os=android&version=1.0.0")
        Observable<String> getSquareInfo(@Field("cmd") String cmd);
    }


    @Override
    protected Observable<String> doService(String params) {
        return retrofit.create(API.class).getSquareInfo(params);
    }


    @Override
    protected String generateParams() {
        Gson gson = new Gson();
        String cmd = "";
        try {

            JsonObject jsonObj = new JsonObject();
            // Reads the preferences file young in mode 0 (private); when localLanguage is unset
            // the value system is passed to LanguageUtil.getLanguageCode.
            sp = UiUtils.getAppContext().getSharedPreferences("young", 0);
            jsonObj.addProperty("lang", LanguageUtil.getLanguageCode(sp.getString("localLanguage","system")));
            jsonObj.addProperty("funcID", "40900");

            jsonObj.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObj.addProperty("deviceID", UserSession.getInstance(null)
                    .deviceId);
            jsonObj.addProperty("token", UserSession.getInstance(null).token);
            cmd = gson.toJson(jsonObj);
            Logger2.d("cmd:"+cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }

    @Override
    protected void handleResponseResult(final JsonObject jsonObject,
                                        CallBack1<GiftInfo> callBack) {
        // A null reply is raised as IllegalStateException rather than passed to the callback.
        if (jsonObject == null) {
            throw new IllegalStateException(
                    "handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        // Round-trips through a JSON string so Gson can bind the tree to GiftInfo.
        String jsonStr = gson.toJson(jsonObject);
        Logger2.d(jsonStr);
        GiftInfo reusltInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            reusltInfo = gson.fromJson(jsonStr, GiftInfo.class);
            Logger2.d(reusltInfo.toString());

        }

        callBack.onSuccess(reusltInfo);
    }

}
