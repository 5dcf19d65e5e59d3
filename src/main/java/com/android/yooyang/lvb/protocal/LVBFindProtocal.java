package com.android.yooyang.lvb.protocal;

import com.android.yooyang.live.net.InterestListInfo;
import com.android.yooyang.lvb.model.LiveFindBean;
import com.android.yooyang.lvb.model.LiveTypeList;
import com.android.yooyang.protocal.request.BaseRequest;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The find side of the live list: every live category with its first lives (LiveFindBean), one
 * category page by page (LiveTypeList) and the anchors the user may be interested in
 * (InterestListInfo). Created from RetrofitService.getRetrofit(), like the other protocols.
 */
public class LVBFindProtocal {

    public interface API {
        @FormUrlEncoded
        @POST("live/findAllTypeLiveInfo.do?os=android&version=1.0.0")
        Observable<LiveFindBean> findAllTypeLiveInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/findLiveInfoListByType.do?os=android&version=1.0.0")
        Observable<LiveTypeList> findLiveInfoListByType(@Field("cmd") TypeListRequest request);

        @FormUrlEncoded
        @POST("live/findInterestLiveUserList.do?os=android&version=1.0.0")
        Observable<InterestListInfo> findInterestLiveUserList(@Field("cmd") PageRequest request);
    }

    /**
     * One page of a list: the first item and how many.
     */
    public static class PageRequest extends BaseRequest {
        public int offset;
        public int count;

        public PageRequest(int offset, int count) {
            this.offset = offset;
            this.count = count;
        }
    }

    /**
     * One page of the lives of one category (LiveFindBean.AllTypeLiveInfo.type).
     */
    public static class TypeListRequest extends PageRequest {
        public int queryType;

        public TypeListRequest(int queryType, int offset, int count) {
            super(offset, count);
            this.queryType = queryType;
        }
    }
}
