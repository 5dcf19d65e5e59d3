/*
 * Defines a Retrofit form-encoded POST to pay/addCoinNum.do that sends a Request in its cmd field
 * and emits an AddCoinInfo through an RxJava Observable. getRequest fills the Request's only added
 * field from its int argument.
 */
package com.android.yooyang.live.protocol;

import com.android.yooyang.live.model.AddCoinInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class AddCoinProtocal {

    public interface API {
        @FormUrlEncoded
        @POST("pay/addCoinNum.do?os=android&version=1.0.0")
        Observable<AddCoinInfo> addCoin(@Field("cmd") Request cmd);
    }

    public static Request getRequest(int type) {
        Request req = new Request();
        req.getType = type;
        return req;
    }

    public static class Request extends LDRequest {
        public int getType;
    }
}
