/*
 * Loads one film's stage pictures. generateParams builds the command JSON from a BaseRequest plus
 * the film id, and doService posts a command string as the form field cmd through the API
 * interface. handleResponseResult turns the returned JSON object into a VideoStageItem for the
 * callback. Each instance is bound to one film id for its whole life.
 */
package com.android.yooyang.activity;

import android.text.TextUtils;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.Service;
import com.android.yooyang.protocal.request.BaseRequest;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.video.model.VideoStageItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Loads all stage pictures of one film for ComVideoStagePicsActivity.
 */
class ComVideoStageService extends Service<CallBack1<VideoStageItem>> {

    private final String filmId;

    ComVideoStageService(String filmId) {
        this.filmId = filmId;
    }

    @Override
    protected Observable<String> doService(String cmdStr) {
        return retrofit.create(API.class).getFilmStagePics(cmdStr);
    }

    @Override
    protected String generateParams() {
        Gson gson = new Gson();
        // BaseRequest's fields become the base object and filmID is added beside them, so the
        // server gets one flat JSON object.
        JsonObject json = gson.toJsonTree(new BaseRequest()).getAsJsonObject();
        json.addProperty("filmID", filmId);
        return gson.toJson(json);
    }

    @Override
    protected void handleResponseResult(JsonObject resultJson, CallBack1<VideoStageItem> callBack) {
        // A null body is thrown as an error and never reaches the callback.
        if (resultJson == null) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        // The object is written back to a string, logged in full, then parsed from that string
        // into VideoStageItem.
        String jsonStr = gson.toJson(resultJson);
        Logger2.info(jsonStr);
        VideoStageItem item = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            item = gson.fromJson(jsonStr, VideoStageItem.class);
        }
        // onSuccess runs once per non-null response. Fields absent from the JSON stay null in the
        // item, so receivers must check them.
        callBack.onSuccess(item);
    }

    interface API {
        /**
         * The command JSON is sent as the single form field cmd.
         */
        @FormUrlEncoded
        @POST("lesfilm/stagePics.do?os=android&version=1.0.0")
        Observable<String> getFilmStagePics(@Field("cmd") String cmd);
    }
}
