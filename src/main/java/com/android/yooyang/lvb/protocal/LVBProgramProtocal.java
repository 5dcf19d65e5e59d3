/*
 * Builds the paged JSON command for the program list, using function id 40700, and declares the
 * Retrofit call that posts it as the form field cmd. Set the offset and count through the
 * chainable setters before calling generateParams; the fragment uses 0 and 20. Fields that are
 * never set are sent as 0.
 */
package com.android.yooyang.lvb.protocal;

import android.content.SharedPreferences;

import com.android.yooyang.lvb.model.LVBProgramBean;
import com.android.yooyang.util.LanguageUtil;
import com.android.yooyang.util.UiUtils;
import com.android.yooyang.util.UserSession;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class LVBProgramProtocal {
    private int offset;
    private int count;
    private SharedPreferences preferences;

    public LVBProgramProtocal() {
    }

    public JsonObject generateParams(){
        // Unlike the other protocol classes, the preferences lookup sits outside the try, so a
        // failure here propagates to the caller instead of being printed.
        preferences = UiUtils.getAppContext().getSharedPreferences("young", 0);
        String language = this.preferences.getString("localLanguage", "system");
        JsonObject jsonObject =new JsonObject();
        try {
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(language));
            jsonObject.addProperty("funcID", "40700");
            jsonObject.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObject.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jsonObject.addProperty("token", UserSession.getInstance(null).token);
            // Sent as JSON numbers, while funcID goes as a string.
            jsonObject.addProperty("offset",offset);
            jsonObject.addProperty("count",count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public interface API {
        @FormUrlEncoded
        @POST("live/findProgramListInfo.do?os=android&version=1.0.0")
        Observable<LVBProgramBean> getLVBProgramList(@Field("cmd") JsonObject params);
    }

    /**
     * Returns this so it can be chained with setOffset before generateParams.
     */
    public LVBProgramProtocal setCount(int i) {
        this.count = i;
        return this;
    }

    public LVBProgramProtocal setOffset(int i) {
        this.offset = i;
        return this;
    }

}
