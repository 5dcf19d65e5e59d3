/*
 * Defines a Retrofit form-encoded POST to live/forbidUser.do that sends a Request naming users and
 * a chat room in its cmd field and emits a ReusltInfo through an RxJava Observable.
 */
package com.android.yooyang.live.protocol;

import com.android.yooyang.live.model.ReusltInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class ForbidUserProtocal {

    public interface API {
        @FormUrlEncoded
        @POST("live/forbidUser.do?os=android&version=1.0.0")
        Observable<ReusltInfo> forbidUser(@Field("cmd") Request cmd);
    }

    public static Request getRequest(List<String> forbidUser, String chatRoomId) {
        Request req = new Request();
        req.chatRoomId = chatRoomId;
        // The list is stored by reference, not copied.
        req.forbidUser = forbidUser;
        return req;
    }


    public static class Request extends LDRequest {
        public List<String> forbidUser;
        public String chatRoomId;

        @Override
        public String toString() {
            // Appends LDRequest's own toString output after the closing brace.
            return "Request{" +
                    "chatRoomId='" + chatRoomId + '\'' +
                    ", forbidUser=" + forbidUser +
                    "} " + super.toString();
        }
    }
}
