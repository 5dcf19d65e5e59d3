/*
 * Stops a live broadcast on the server. It builds a JSON command from session data plus the room,
 * cid and stream values, posts a cmd string as a form field to the stopLive endpoint through the
 * inherited retrofit instance, and parses the JSON reply into a StopLiveInfo that is handed to the
 * callback.
 */
package com.android.yooyang.live.protocol;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.live.model.StopLiveInfo;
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
 * 停止直播
 */

public class StopLiveService extends Service<CallBack1<StopLiveInfo>> {

    private String chatRoomId;
    private String livecid;
    private String zegoStreamId;
    /**
     * Reassigned on each generateParams call and read only there, for the saved language.
     */
    private SharedPreferences sp;

    public StopLiveService(String zegoStreamId,String chatRoomId, String livecid) {
        this.chatRoomId = chatRoomId;
        this.livecid = livecid;
        this.zegoStreamId = zegoStreamId;
    }

    /**
     * Leaves zegoStreamId null; generateParams still adds that key to the JsonObject, with a null
     * value.
     */
    public StopLiveService(String chatRoomId, String livecid) {
        this.chatRoomId = chatRoomId;
        this.livecid = livecid;
    }

    @Override
    protected Observable<String> doService(String cmd) {
        return retrofit.create(API.class).getSquareInfo(cmd);
    }

    @Override
    protected String generateParams() {
        // Stays empty if anything below throws, because it is only assigned after toJson succeeds;
        // the empty string is then returned.
        String cmd = "";
        Gson gson = new Gson();
        try {
            JsonObject jo = new JsonObject();
            sp = UiUtils.getAppContext().getSharedPreferences("young", 0);
            // The language saved under localLanguage in the young preferences, defaulting to
            // system, is turned into a code by LanguageUtil.
            jo.addProperty("lang", LanguageUtil.getLanguageCode(sp.getString("localLanguage","system")));
            jo.addProperty("funcID", "40100");
            jo.addProperty("userID", UserSession.getInstance(null).userId);
            jo.addProperty("deviceID", UserSession.getInstance(null).deviceId);
            jo.addProperty("token", UserSession.getInstance(null).token);
            jo.addProperty("chatRoomId", chatRoomId);
            jo.addProperty("livecid", livecid);
            jo.addProperty("zegoStreamId", zegoStreamId);
            cmd = gson.toJson(jo);
            Logger2.d("cmd:" + cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }

    @Override
    protected void handleResponseResult(JsonObject jsonObject, CallBack1<StopLiveInfo> callBack) {
        if (jsonObject == null)
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        Gson gson = new Gson();
        // The reply is serialized back to text and parsed again to map it onto StopLiveInfo; a
        // non-null object yields at least {}, so the isEmpty branch runs.
        String state = gson.toJson(jsonObject);
        Logger2.d(state);
        StopLiveInfo info = null;
        if (!TextUtils.isEmpty(state)) {
            info = gson.fromJson(state, StopLiveInfo.class);
            Logger2.d(info.toString());
        }
        callBack.onSuccess(info);
    }

    interface API {
        @FormUrlEncoded
        @POST("live/stopLive.do?os=android&version=1.0.0")
        Observable<String> getSquareInfo(@Field("cmd") String cmd);
    }

}
