/*
 * Fetches the global search keyword list. It plugs three steps into the Service base class:
 * generateParams builds a JSON command, doService posts it as form field "cmd", and
 * handleResponseResult maps the returned JSON object onto SearchKeyInfo and hands it to the
 * callback. The order in which these hooks run is decided by Service. generateParams also
 * refreshes the shared preferences field each time it runs.
 */
package com.android.yooyang.search.protocol;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.Service;
import com.android.yooyang.search.model.SearchKeyInfo;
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

public class SearchKeyService extends Service<CallBack1<SearchKeyInfo>> {
    @Override
    protected Observable<String> doService(String cmd) {
        // Builds the Retrofit proxy from the inherited retrofit instance on each call and returns
        // the request as an Observable of the raw response string.
        return retrofit.create(API.class).getSearchInfo(cmd);
    }

    @Override
    protected String generateParams() {
        // If anything below throws, the exception is printed and cmd stays "", so an empty command
        // is sent instead of an error.
        JsonObject jsonObject = null;
        String cmd = "";
        Gson gson = new Gson();
        try {
            jsonObject = new JsonObject();
            // Reads the stored "localLanguage" setting, defaulting to "system", and converts it to
            // the language code sent as "lang".
            preferences = UiUtils.getContext().getSharedPreferences("young", 0);
            jsonObject.addProperty("lang", LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system")));
            jsonObject.addProperty("funcID", "32450");
            // Session fields are sent as they are; no check is made here that the user is signed
            // in.
            jsonObject.addProperty("userID", UserSession.getInstance(null).userId);
            jsonObject.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jsonObject.addProperty("token", UserSession.getInstance(null).token);
            cmd = gson.toJson(jsonObject);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return cmd;
    }

    interface API {
        @FormUrlEncoded
        @POST("query/globalSearchKeyWord.do?os=android&version=1.0.0")
        Observable<String> getSearchInfo(@Field("cmd") String cmd);
    }

    @Override
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<SearchKeyInfo> callBack) {
        // A null object is a hard error here; it is not reported through the callback.
        if (jsonObject == null) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        SearchKeyInfo searchKeyInfo = null;
        // Round-trips through a string because Gson maps a String, not a JsonObject, onto
        // SearchKeyInfo.
        String res = gson.toJson(jsonObject);
        Logger2.d(res);
        if (!TextUtils.isEmpty(res)) {
            searchKeyInfo = gson.fromJson(res, SearchKeyInfo.class);
            Logger2.d(searchKeyInfo.toString());
        }

        // Called even when mapping was skipped, in which case the callback receives null.
        callBack.onSuccess(searchKeyInfo);
    }

    /**
     * Assigned in generateParams just before it is read there.
     */
    private SharedPreferences preferences;
}
