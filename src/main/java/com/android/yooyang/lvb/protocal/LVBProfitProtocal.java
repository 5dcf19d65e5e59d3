/*
 * Builds the JSON command for the settlement-info request, using function id 41400, and declares
 * the Retrofit call that posts it as the form field cmd. The command holds only the language plus
 * the session's user id, device id and token. Exceptions inside the try are printed, and the
 * partly filled object is returned.
 */
package com.android.yooyang.lvb.protocal;

import android.content.SharedPreferences;

import com.android.yooyang.lvb.model.LVBProfitBean;
import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class LVBProfitProtocal {

    private SharedPreferences preferences;

    public LVBProfitProtocal(){

    }

    /**
     * Reads the saved language on each call, so a language change shows up in the next command
     * built.
     */
    public JsonObject generateParams() {
        JsonObject jsonObject =new JsonObject();
        try {
            this.preferences = UiUtils.getAppContext().getSharedPreferences("young", 0);
            String language = this.preferences.getString("localLanguage", "system");
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(language));
            jsonObject.addProperty("funcID", "41400");
            jsonObject.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObject.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jsonObject.addProperty("token", UserSession.getInstance(null).token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;

    }



    /**
     * The response body is mapped to LVBProfitBean, and the returned Observable runs nothing until
     * it is subscribed to.
     */
    public interface API {

        @FormUrlEncoded
        @POST("live/findSettleInfo.do?os=android&version=1.0.0")
        Observable<LVBProfitBean> getLVBProfitList(@Field("cmd") JsonObject params);

    }
}
