/*
 * Defines a Retrofit form-encoded POST to live/getRongToken.do that emits RongTokenInfo through an
 * RxJava Observable; its Request adds nothing to LDRequest.
 */
package com.android.yooyang.live.protocol;

import com.android.yooyang.live.model.RongTokenInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class RongTokenProtocal {

    public interface API {
        @FormUrlEncoded
        @POST("live/getRongToken.do?os=android&version=1.0.0")
        Observable<RongTokenInfo> getRongToken(@Field("cmd") Request cmd);
    }



    public static class Request extends LDRequest {
    }
}
