/*
 * Asks the member service to clear visit records tied to one target user. setBeClearedUserId must
 * run before generateParams, which builds a JSON command from the language preference, function ID
 * 31440, the session's user, device and token, and that target. doService posts the command as the
 * form field cmd to member/clearVisit.do through a Retrofit proxy. handleResponseResult maps the
 * reply JSON onto a MemberClearVisit and passes it to the callback.
 */
package com.android.yooyang.member.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.member.model.MemberClearVisit;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.Service;
import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class MemberClearVisitService extends Service<CallBack1<MemberClearVisit>> {
    private String beClearedUserId;
    private SharedPreferences preferences;

    public MemberClearVisitService setBeClearedUserId(String beClearedUserId) {
        this.beClearedUserId = beClearedUserId;
        return this;
    }

    @Override
    protected Observable<String> doService(String cmdStr) {
        // Builds a new API proxy on each request, using the retrofit instance from the Service
        // base class.
        return retrofit.create(API.class).clearVisit(cmdStr);
    }

    @Override
    protected String generateParams() {
        // Returned unchanged, as an empty string, if building the command throws.
        String result = "";
        Gson gson = new Gson();
        try {
            JsonObject json = new JsonObject();
            preferences = UiUtils.getAppContext().getSharedPreferences("young", Context.MODE_PRIVATE);
            // Reads localLanguage from the private preferences file named young. If the key is
            // unset, it uses system, and the value is then converted to a language code.
            json.addProperty("lang", LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system")));
            json.addProperty("funcID", "31440");
            json.addProperty("userID", UserSession.getInstance(null).userId);
            json.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            json.addProperty("token", UserSession.getInstance(null).token);
            // Null if setBeClearedUserId was not called before the request is built.
            json.addProperty("beClearedUserID",beClearedUserId);
            result = gson.toJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void handleResponseResult(JsonObject resultJson, CallBack1<MemberClearVisit> callBack) {
        if (resultJson == null) {
            // A null reply fails here, before the callback, so onSuccess never receives a response
            // that was never parsed.
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }

        Gson gson = new Gson();
        // Turns the JSON back into text only so that fromJson can map it onto the model. A
        // JsonObject always writes at least {}, so the string is not empty.
        String jsonStr = gson.toJson(resultJson);
        MemberClearVisit memberClearVisit = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            memberClearVisit = gson.fromJson(jsonStr, MemberClearVisit.class);// 反序列化
        }
        callBack.onSuccess(memberClearVisit);
    }

    interface API {
        @FormUrlEncoded
        @POST("member/clearVisit.do?os=android&version=1.0.0")
        Observable<String> clearVisit(@Field("cmd") String cmd);
    }
}
