/*
 * Loads one film's detail for ComVideoActivity. generateParams builds the request JSON from a
 * fresh BaseRequest plus the film id, doService posts a cmd string as the form field "cmd" of the
 * filmInfo call, and handleResponseResult turns the result object into a VideoItem for the
 * callback.
 */
package com.android.yooyang.activity;

import android.text.TextUtils;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.protocal.Service;
import com.android.yooyang.protocal.request.BaseRequest;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.video.model.VideoItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Loads the detail of one film (player, cast, stills, features, interviews and its post set) for
 * ComVideoActivity. The session fields go with the film id, as in the other cmd requests.
 */
class ComVideoInfoService extends Service<CallBack1<VideoItem>> {

    private final String filmId;

    ComVideoInfoService(String filmId) {
        this.filmId = filmId;
    }

    @Override
    protected Observable<String> doService(String cmdStr) {
        return retrofit.create(API.class).getFilmInfo(cmdStr);
    }

    @Override
    protected String generateParams() {
        Gson gson = new Gson();
        // The BaseRequest's fields become this object's properties, and filmID is added beside
        // them.
        JsonObject json = gson.toJsonTree(new BaseRequest()).getAsJsonObject();
        json.addProperty("filmID", filmId);
        return gson.toJson(json);
    }

    @Override
    protected void handleResponseResult(JsonObject resultJson, CallBack1<VideoItem> callBack) {
        // A missing result throws, so the callback is never told of a success that carries
        // nothing.
        if (resultJson == null) {
            throw new IllegalStateException("handle ResponseResult :jsonObject is null");
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(resultJson);
        Logger2.info(jsonStr);
        VideoItem item = null;
        // The result is written back to text and parsed as a VideoItem; if that text were empty,
        // the callback would get null.
        if (!TextUtils.isEmpty(jsonStr)) {
            item = gson.fromJson(jsonStr, VideoItem.class);
        }
        callBack.onSuccess(item);
    }

    interface API {
        /**
         * The os and version query values are fixed in the path; only cmd varies per call.
         */
        @FormUrlEncoded
        @POST("lesfilm/filmInfo.do?os=android&version=1.0.0")
        Observable<String> getFilmInfo(@Field("cmd") String cmd);
    }
}
