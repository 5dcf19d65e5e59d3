/*
 * Defines a Retrofit form-encoded POST to live/findLiveKeyWord.do that emits KeyWordInfo through
 * an RxJava Observable; its Request adds nothing to LDRequest.
 */
package com.android.yooyang.live.protocol;

import com.android.yooyang.live.model.KeyWordInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class SensitiveWordProtocal {

    public interface API {
        @FormUrlEncoded
        @POST("live/findLiveKeyWord.do?os=android&version=1.0.0")
        Observable<KeyWordInfo> getKeyWords(@Field("cmd") Request cmd);
    }



    public static class Request extends LDRequest {
    }
}
