/*
 * Fetches the product catalogue. generateParams builds a JSON command of language, funcID, user,
 * device and token, doService posts a string as the cmd form field of productList.do, and
 * handleResponseResult converts the reply into a ProductList for the callback. Unlike the order
 * services it takes no per-request input; each command depends only on the stored language and the
 * current session.
 */
package com.android.yooyang.pay.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.pay.model.ProductList;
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
 * 获取商品列表
 */

public class ProductListService extends Service<CallBack1<ProductList>> {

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
            json.addProperty("funcID", "31640");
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
            // Returns an empty string if the failure came before serialisation, otherwise the full
            // command.
            return cmd;
        }
        return cmd;
    }

    @Override
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<ProductList> callBack) {
        if (jsonObject == null) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        String json = gson.toJson(jsonObject);
        Logger2.debug("json" + json);
        // A reply of {} still yields a ProductList, with every field at its default and
        // productList null.
        ProductList product = TextUtils.isEmpty(json) ? null : gson.fromJson(json, ProductList.class);
        callBack.onSuccess(product);
    }

    interface API {
        @FormUrlEncoded
        @POST("member/productList.do?os=android&version=1.0.0")
        Observable<String> getProductInfos(@Field("cmd") String cmd);


    }

}
