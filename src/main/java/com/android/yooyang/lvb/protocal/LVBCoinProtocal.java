/*
 * Builds the JSON command for the coin request, using function id 40300, and declares the Retrofit
 * call that posts it as the form field cmd. The command holds only the language plus the session's
 * user id, device id and token. Exceptions inside the try are printed, and whatever was filled
 * before the failure is returned.
 */
package com.android.yooyang.lvb.protocal;

import android.content.SharedPreferences;

import com.android.yooyang.lvb.model.LVBCoinBean;
import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class LVBCoinProtocal {

    private SharedPreferences preferences;

    public LVBCoinProtocal(){

    }

    /**
     * Takes no inputs beyond the stored language and the current UserSession, so repeated calls
     * give the same command while the session stays the same.
     */
    public JsonObject generateParams() {
        JsonObject jsonObject =new JsonObject();
        try {
            this.preferences = UiUtils.getAppContext().getSharedPreferences("young", 0);
            String language = this.preferences.getString("localLanguage", "system");
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(language));
            jsonObject.addProperty("funcID", "40300");
            jsonObject.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObject.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jsonObject.addProperty("token", UserSession.getInstance(null).token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    /**
     * The caller chooses the threads by applying subscribeOn and observeOn to the returned
     * Observable.
     */
    public interface API {

        @FormUrlEncoded
        @POST("live/getUserCoin.do?os=android&version=1.0.0")
        Observable<LVBCoinBean> getLVBCoinList(@Field("cmd") JsonObject params);
    }

}
