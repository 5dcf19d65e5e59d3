/*
 * Defines a Retrofit form-encoded POST to live/saveAskForLive.do that sends an ApplyForLiveRequest
 * in its cmd field and emits a ReusltInfo through an RxJava Observable. getRequest copies the
 * applicant's name, ID number, phone, contacter ID, skill text and two picture path lists into a
 * new request.
 */
package com.android.yooyang.live.protocol;

import com.android.yooyang.live.model.ReusltInfo;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class ApplyForLiveProtocal {


    public interface API {
        @FormUrlEncoded
        @POST("live/saveAskForLive.do?os=android&version=1.0.0")
        Observable<ReusltInfo> applyForLive(@Field("cmd") ApplyForLiveRequest cmd);
    }


    /**
     * Parameter names differ from field names: mobile goes to phoneNum, contacterId to payId and
     * goodAtStrs to goodAtThings. Both lists are stored by reference, so later changes by the
     * caller show up in the request.
     */
    public static ApplyForLiveRequest getRequest(ArrayList<String> personPicPathList, ArrayList<String> cardPicPathList, String userName, String cardId, String mobile, String contacterId, String goodAtStrs) {
        ApplyForLiveRequest req = new ApplyForLiveRequest();
        req.userName = userName;
        req.cardId = cardId;
        req.phoneNum = mobile;
        req.payId = contacterId;
        req.personPicList = personPicPathList;
        req.cardPicList = cardPicPathList;
        req.goodAtThings = goodAtStrs;
        return req;
    }


    public static class ApplyForLiveRequest extends LDRequest {

        public String phoneNum;
        public String cardId;
        public String userName;
        public String payId;
        public ArrayList<String> personPicList;
        public ArrayList<String> cardPicList;
        public String goodAtThings;

        @Override
        public String toString() {
            // Leaves out super.toString(), so any LDRequest fields are not in the output.
            return "ApplyForLiveRequest{" +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", cardId='" + cardId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", payId='" + payId + '\'' +
                    ", personPicList=" + personPicList +
                    ", cardPicList=" + cardPicList +
                    ", goodAtThings=" + goodAtThings +
                    '}';
        }
    }

}
