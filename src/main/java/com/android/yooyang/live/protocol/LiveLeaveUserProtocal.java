/*
 * Defines a Retrofit form-encoded POST to live/leaveLive.do that sends a Request holding one live
 * user ID in its cmd field and emits a ReusltInfo through an RxJava Observable. getRequest builds
 * that Request.
 */
package com.android.yooyang.live.protocol;

import com.android.yooyang.live.model.ReusltInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class LiveLeaveUserProtocal {

    public interface API {
        @FormUrlEncoded
        @POST("live/leaveLive.do?os=android&version=1.0.0")
        Observable<ReusltInfo> liveLeave(@Field("cmd") Request cmd);
    }

    public static Request getRequest(String liveUserId) {
        Request req = new Request();
        req.liveUserId = liveUserId;
        return req;
    }

    public static class Request extends LDRequest {
        public String liveUserId;
    }
}
