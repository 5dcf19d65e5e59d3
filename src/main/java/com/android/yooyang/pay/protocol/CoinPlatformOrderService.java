/*
 * Creates a coin recharge order on the server for one RechargeListBean and returns the reply as a
 * PlatformOrderInfo. Callers set the bean with setRechargeBean first. generateParams reads it to
 * build the JSON command, doService posts a string as the cmd form field of rechargeOrder.do, and
 * handleResponseResult turns the reply back into the model for the callback.
 */
package com.android.yooyang.pay.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.pay.model.CoinProductList;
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

public class CoinPlatformOrderService extends Service<CallBack1<PlatformOrderInfo>> {

    private SharedPreferences preferences;
    /**
     * Must be set before generateParams runs; if it is null, the first getter call throws, and the
     * catch makes generateParams return an empty string.
     */
    private CoinProductList.RechargeListBean rechargeBean;

    /**
     * Returns this so the setter can be chained onto construction.
     */
    public CoinPlatformOrderService setRechargeBean(CoinProductList.RechargeListBean rechargeBean) {
        this.rechargeBean = rechargeBean;
        return this;
    }

    @Override
    protected Observable<String> doService(String param) {
        // Builds a Retrofit proxy of API on every call and posts the given string unchanged as the
        // cmd form field.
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
            json.addProperty("money", rechargeBean.getMoney());
            json.addProperty("coinProduct", rechargeBean.getCoinNum());
            json.addProperty("goodId", rechargeBean.getGoodId());

            // Serialised before the token is removed, so the request keeps the token while the
            // logged copy drops it; swapping these two steps would produce a command without a
            // token.
            cmd = gson.toJson(json);
            // keep the session token out of the log
            json.remove("token");
            Logger2.debug("cmd:" + gson.toJson(json));
        } catch (Exception e) {
            e.printStackTrace();
            // An exception before serialisation returns an empty string; one after it, such as in
            // logging, still returns the full command.
            return cmd;
        }
        return cmd;
    }

    @Override
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<PlatformOrderInfo> callBack) {
        if (jsonObject == null) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        String json = gson.toJson(jsonObject);
        Logger2.debug("json" + json);
        PlatformOrderInfo product = TextUtils.isEmpty(json) ? null : gson.fromJson(json, PlatformOrderInfo.class);
        // onSuccess is called whatever the reply's result code is, so callers must check getResult
        // themselves.
        callBack.onSuccess(product);
    }

    interface API {
        @FormUrlEncoded
        @POST("pay/rechargeOrder.do?os=android&version=1.0.0")
        Observable<String> sendOrder2Platform(@Field("cmd") String cmd);
    }
}
