/*
 * Fetches the coin recharge catalogue. generateParams builds a JSON command with language, funcID,
 * user, device and token, doService posts a string as the cmd form field of
 * findRechargeListInfo.do, and handleResponseResult converts the reply into a CoinProductList for
 * the callback.
 */
package com.android.yooyang.pay.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.pay.model.CoinProductList;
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

/**
 * 唐币商品列表服务
 */
public class CoinProductListService extends Service<CallBack1<CoinProductList>> {
    private SharedPreferences preferences;

    @Override
    protected Observable<String> doService(String param) {
        return retrofit.create(API.class).getProductInfos(param);
    }

    @Override
    protected String generateParams() {
        JsonObject json;
        Gson gson = new Gson();
        String cmd = "";
        try {
            json = new JsonObject();
            preferences = UiUtils.getAppContext().getSharedPreferences("young", Context.MODE_PRIVATE);
            // Falls back to the value "system" when localLanguage has never been saved;
            // LanguageUtil turns the stored value into the code sent as lang.
            String local = LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system"));
            json.addProperty("lang", local);
            // Sent as a JSON string, not a number, giving "funcID":"41200" in the command.
            json.addProperty("funcID", "41200");
            json.addProperty("userID", UserSession.getInstance(null).userId);
            json.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            json.addProperty("token", UserSession.getInstance(null).token);

            // Taken before the token is removed, so the sent command keeps it and only the logged
            // copy lacks it.
            cmd = gson.toJson(json);
            // keep the session token out of the log
            json.remove("token");
            Logger2.debug("cmd:" + gson.toJson(json));
        } catch (Exception e) {
            e.printStackTrace();
            return cmd;
        }
        return cmd;
    }

    @Override
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<CoinProductList> callBack) {
        if (jsonObject == null) {
            // A null reply is raised as an error rather than handed to the callback as null.
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        String json = gson.toJson(jsonObject);
        Logger2.debug("json" + json);
        // Re-serialising the JsonObject and parsing it gives Gson a typed CoinProductList; a reply
        // of {} yields one whose fields are all defaults.
        CoinProductList product = TextUtils.isEmpty(json) ? null : gson.fromJson(json, CoinProductList.class);
        callBack.onSuccess(product);
    }

    interface API {
        @FormUrlEncoded
        @POST("pay/findRechargeListInfo.do?os=android&version=1.0.0")
        Observable<String> getProductInfos(@Field("cmd") String cmd);
    }
}
