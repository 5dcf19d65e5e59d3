/*
 * Builds the JSON command for a follow request and declares the Retrofit call that posts it. Call
 * setActUserID first, then generateParams, then pass the result to API.doAttention. The command
 * carries the app language, function id 27, the session's user, device and token, the target user
 * and an interaction type. If any step inside the try throws, the stack trace is printed and the
 * partly filled object is still returned.
 */
package com.android.yooyang.lvb.protocal;

import android.content.SharedPreferences;

import com.android.yooyang.lvb.model.AttentionBean;
import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class LVBAttentionProtocal {


    /**
     * Reassigned on every generateParams call rather than kept from construction.
     */
    private SharedPreferences preferences;
    private String actUserID;

    public LVBAttentionProtocal(){

    }

    public JsonObject generateParams(){
        JsonObject jsonObject =new JsonObject();
        try {
            this.preferences = UiUtils.getAppContext().getSharedPreferences("young", 0);
            // Falls back to "system" when no language was saved; LanguageUtil maps the stored
            // value to the code that is sent.
            String language = this.preferences.getString("localLanguage", "system");
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(language));
            jsonObject.addProperty("funcID", "27");
            jsonObject.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObject.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jsonObject.addProperty("token", UserSession.getInstance(null).token);
            // If setActUserID was never called, this is null, and Gson stores it as JSON null.
            jsonObject.addProperty("actUserID",actUserID);
            jsonObject.addProperty("interActType","1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    /**
     * The whole JsonObject travels as the value of a single form field named cmd.
     */
    public interface API{
        @FormUrlEncoded
        @POST("createRS.do?os=android&version=1.0.0")
        Observable<AttentionBean> doAttention(@Field("cmd") JsonObject params);

    }

    /**
     * Returns this, so it can be chained before generateParams.
     */
    public LVBAttentionProtocal setActUserID(String about) {
        this.actUserID = about;
        return this;
    }

    /**
     * Same as the no-argument version except the caller supplies interActType instead of the fixed
     * "1".
     */
    public JsonObject generateParams(String interActType){
        JsonObject jsonObject =new JsonObject();
        try {
            this.preferences = UiUtils.getAppContext().getSharedPreferences("young", 0);
            String language = this.preferences.getString("localLanguage", "system");
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(language));
            jsonObject.addProperty("funcID", "27");
            jsonObject.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObject.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jsonObject.addProperty("token", UserSession.getInstance(null).token);
            jsonObject.addProperty("actUserID",actUserID);
            jsonObject.addProperty("interActType",interActType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;

    }


}
