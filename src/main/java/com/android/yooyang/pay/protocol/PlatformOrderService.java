/*
 * Creates a payment order on the server. Callers set price and type through the chained setters;
 * generateParams puts them with language, user, device and token into a JSON command, doService
 * posts a string as the cmd form field of payOrder.do, and handleResponseResult parses the reply
 * into a PlatformOrderInfo for the callback.
 */
package com.android.yooyang.pay.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.pay.model.PlatformOrderInfo;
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
 * 为订单号生成服务
 */

public class PlatformOrderService extends Service<CallBack1<PlatformOrderInfo>> {

    private SharedPreferences preferences;
    /**
     * Both default to 0 and are sent even if their setter was never called.
     */
    private float price;
    private int type;

    public PlatformOrderService setPrice(float price) {
        this.price = price;
        return this;
    }

    @Override
    protected Observable<String> doService(String param) {
        return retrofit.create(API.class).sendOrder2Platform(param);
    }

    @Override
    protected String generateParams() {
        JsonObject json;
        Gson gson = new Gson();
        String cmd = "";
        try {
            json = new JsonObject();
            preferences = UiUtils.getAppContext().getSharedPreferences("young", Context.MODE_PRIVATE);
            String local = LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system"));
            json.addProperty("lang", local);
            json.addProperty("funcID", "31640");
            json.addProperty("userID", UserSession.getInstance(null).userId);
            json.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            json.addProperty("token", UserSession.getInstance(null).token);
            // A float is written as a JSON number with a decimal point, so setPrice(6) gives
            // "price":6.0, while type 2 gives "type":2.
            json.addProperty("price", price);
            json.addProperty("type", type);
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

    /**
     * Only has to run before generateParams; its place after that method in the class has no
     * effect.
     */
    public PlatformOrderService setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<PlatformOrderInfo> callBack) {
        if (jsonObject == null) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        String json = gson.toJson(jsonObject);
        Logger2.debug("json" + json);
        // Passed to onSuccess even when its result field reports a failure.
        PlatformOrderInfo product = TextUtils.isEmpty(json) ? null : gson.fromJson(json, PlatformOrderInfo.class);
        callBack.onSuccess(product);
    }

    interface API {
        @FormUrlEncoded
        @POST("member/payOrder.do?os=android&version=1.0.0")
        Observable<String> sendOrder2Platform(@Field("cmd") String cmd);


    }
}
