/*
 * Defines a Retrofit form-encoded POST to user/findUserHeadList.do that sends a Request listing
 * user IDs in its cmd field and emits LiveUserPics through an RxJava Observable.
 */
package com.android.yooyang.live.protocol;

import com.android.yooyang.live.model.LiveUserPics;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class GetLiveUsersProtocal {


    public interface API {
        @FormUrlEncoded
        @POST("user/findUserHeadList.do?os=android&version=1.0.0")
        Observable<LiveUserPics> getLiveUserPics(@Field("cmd") Request cmd);
    }


    public static Request getRequest(List<String>findUserIds) {
        Request req = new Request();
        // Stores the caller's list itself, not a copy.
        req.findUserIds = findUserIds;
        return req;
    }

    public static class Request extends LDRequest {
        public List<String> findUserIds;

    }
}
