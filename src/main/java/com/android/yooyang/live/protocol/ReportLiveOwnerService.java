/*
 * Reports a live user through the app's Service base class. The constructor stores the target user
 * ID and report text. generateParams puts them into a JSON command along with language, function
 * ID 40800 and the session's user, device and token. doService posts a params string to
 * live/spotLiveUser.do as the form field cmd, and handleResponseResult parses the reply into a
 * ReusltInfo for the callback.
 */
package com.android.yooyang.live.protocol;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.live.model.ReusltInfo;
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

public class ReportLiveOwnerService extends Service<CallBack1<ReusltInfo>> {

    private String spotContent;
    private String spotUserId;
    private SharedPreferences sp;

    /**
     * Takes the user ID first and the report text second; swapping the arguments would send each
     * value in the other's field.
     */
    public ReportLiveOwnerService(String spotUserId,String spotContent) {
        this.spotContent = spotContent;
        this.spotUserId = spotUserId;
    }

    interface API {
        @FormUrlEncoded
        @POST("live/spotLiveUser.do?os=android&version=1.0.0")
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
            sp = UiUtils.getAppContext().getSharedPreferences("young", 0);
            jsonObj.addProperty("lang", LanguageUtil.getLanguageCode(sp.getString("localLanguage","system")));
            jsonObj.addProperty("funcID", "40800");

            jsonObj.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObj.addProperty("deviceID", UserSession.getInstance(null)
                    .deviceId);
            jsonObj.addProperty("token", UserSession.getInstance(null).token);
            // Null arguments from the constructor reach addProperty unchanged, since nothing here
            // checks them.
            jsonObj.addProperty("spotUserId",spotUserId);
            jsonObj.addProperty("spotContent",spotContent);
            cmd = gson.toJson(jsonObj);
            Logger2.d("cmd:"+cmd);
        } catch (Exception e) {
            // Failures are only printed; if they happen before serialization the empty string is
            // returned.
            e.printStackTrace();
        }
        return cmd;
    }

    @Override
    protected void handleResponseResult(final JsonObject jsonObject,
                                        CallBack1<ReusltInfo> callBack) {
        // A null reply throws IllegalStateException instead of reaching the callback.
        if (jsonObject == null) {
            throw new IllegalStateException(
                    "handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(jsonObject);
        Logger2.d(jsonStr);
        ReusltInfo reusltInfo = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            // The tree is written back to a string and parsed by Gson into ReusltInfo.
            reusltInfo = gson.fromJson(jsonStr, ReusltInfo.class);
            Logger2.d(reusltInfo.toString());

        }

        callBack.onSuccess(reusltInfo);

    }
}
