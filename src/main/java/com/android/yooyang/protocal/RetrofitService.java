/*
 * Builds one Retrofit client whose converter turns every request field into encrypted JSON and
 * every response body back into objects, and exposes four API interfaces made from it. A call goes
 * through these steps: the caller builds a BaseRequest and calls an interface method;
 * stringConverter serialises and encrypts it into the "cmd" form field; OkHttp posts it;
 * responseBodyConverter decrypts the reply and parses it into the method's Observable element
 * type. The Retrofit and the four API proxies are created once in the constructor and shared by
 * every caller. Interfaces created elsewhere from getRetrofit() get the same encryption. The key
 * from secretKey() serves both directions, so requests and replies depend on the same key.
 */
package com.android.yooyang.protocal;

import com.android.yooyang.cimema.model.CinemaInfo;
import com.android.yooyang.data.BaseDataInfo;
import com.android.yooyang.data.IsCollectTopicInfo;
import com.android.yooyang.data.MyTopicDataInfo;
import com.android.yooyang.data.UserBaseInfo;
import com.android.yooyang.data.UserCenterInfo;
import com.android.yooyang.data.UserDetailInfo;
import com.android.yooyang.domain.card.MinePurchase;
import com.android.yooyang.domain.card.friend.MomentResult;
import com.android.yooyang.domain.newcard.CommunityInfo;
import com.android.yooyang.domain.newcard.PostCardInfo;
import com.android.yooyang.domain.social.NewSocials;
import com.android.yooyang.domain.social.SocialTrends;
import com.android.yooyang.domain.social.SocialsCreateComment;
import com.android.yooyang.domain.social.SocialsDetail;
import com.android.yooyang.domain.social.SocialsGetSocialLikeList;
import com.android.yooyang.domain.social.SocialsLikeSocial;
import com.android.yooyang.domain.social.SocialsRemoveComment;
import com.android.yooyang.domain.social.SocialsRemoveSocial;
import com.android.yooyang.level.model.LivePrivilegeInfo;
import com.android.yooyang.level.model.UserLevelInfo;
import com.android.yooyang.level.model.UserLiveLevelDetailInfo;
import com.android.yooyang.live.model.AllowGetRMBUserInfo;
import com.android.yooyang.live.model.CheckLiveConnectStatusInfo;
import com.android.yooyang.live.model.DobiRankInfo;
import com.android.yooyang.live.model.EnterLiveInfo;
import com.android.yooyang.live.model.ExpiredTreasureInfo;
import com.android.yooyang.live.model.FindCanGetTreasureInfo;
import com.android.yooyang.live.model.GetConnectUserInfo;
import com.android.yooyang.live.model.GiftInfo;
import com.android.yooyang.live.model.LiveCar;
import com.android.yooyang.live.model.LiveCarPrice;
import com.android.yooyang.live.model.LiveConnectLiveInfo;
import com.android.yooyang.live.model.LiveUserPics;
import com.android.yooyang.live.model.LiverHandleConnectInfo;
import com.android.yooyang.live.model.ReceivingRecordsInfo;
import com.android.yooyang.live.model.RefreshLiveInfo;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.net.CheckBonusResultInfo;
import com.android.yooyang.live.net.GetGuardValueInfo;
import com.android.yooyang.live.net.GetRandomUserPkInfo;
import com.android.yooyang.live.net.GetUserLiveListInfo;
import com.android.yooyang.live.net.PKEndInfo;
import com.android.yooyang.live.net.SetLiveUserCoverPicMD5Info;
import com.android.yooyang.live.net.TopicBannerListInfo;
import com.android.yooyang.login.LoginResponse;
import com.android.yooyang.lvb.model.LVBBean;
import com.android.yooyang.lvb.model.LiveCarReplace;
import com.android.yooyang.lvb.model.LiveDailyListBean;
import com.android.yooyang.lvb.model.LiveTopListByTypeBean;
import com.android.yooyang.protocal.request.BaseRequest;
import com.android.yooyang.response.BaseResponse;
import com.android.yooyang.response.GetPushControlResponse;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DesCipherUtil;
import com.android.yooyang.util.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The one Retrofit of the encrypted JSON protocol against the sns server of the
 * settings, and the API interfaces made from it. Every call posts the form field
 * "cmd": the request object as JSON, encrypted; the answer is decrypted and read
 * with Gson into the declared type. Other protocol interfaces (RongTokenProtocal,
 * SensitiveWordProtocal, LVBAttentionProtocal ...) are created from getRetrofit().
 * Java callers reach it through RetrofitService.Companion.getInstance(),
 * Kotlin callers through RetrofitService.getInstance() or RetrofitService.instance.
 */
public class RetrofitService {

    /**
     * This is the first static field to be initialised, so the constructor runs when the class is
     * first used. The Retrofit and its API proxies therefore exist before getInstance() or
     * Companion can hand them out.
     */
    public static final RetrofitService instance = new RetrofitService();

    /**
     * It holds no state of its own and only forwards to the static instance, so both access paths
     * yield the same object.
     */
    public static final Companion Companion = new Companion();

    /**
     * Kept so that other protocol interfaces can be created with the same client, base URL,
     * converter and call adapter. An interface made from a different Retrofit would not get the
     * encrypted "cmd" conversion.
     */
    private final Retrofit retrofit;
    /**
     * Each invocation on a Retrofit proxy creates a new Call, so one proxy per group can serve
     * every screen at once.
     */
    private final Api api;
    private final LiveApi liveAPI;
    private final SocialApi socialAPI;
    private final GradeApi gradeAPI;

    private RetrofitService() {
        // AppConfig.snsServerUrl is read only here, during class initialisation, so later changes
        // to that setting never reach this client. Retrofit requires the base URL to end in "/".
        // The client is a plain OkHttpClient with OkHttp's default timeouts and no interceptors.
        retrofit = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().build())
                .baseUrl(AppConfig.snsServerUrl)
                .addConverterFactory(new EncryptedJsonConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit parses a method's annotations lazily, on its first call. A malformed path or a
        // missing @Field therefore only fails when that method is first used, not here.
        api = retrofit.create(Api.class);
        liveAPI = retrofit.create(LiveApi.class);
        socialAPI = retrofit.create(SocialApi.class);
        gradeAPI = retrofit.create(GradeApi.class);
    }

    /**
     * This returns the same object as the public field and Companion.getInstance().
     */
    public static RetrofitService getInstance() {
        return instance;
    }

    /**
     * Use this to create further interfaces so that they share the encrypted converter.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Api getApi() {
        return api;
    }

    public LiveApi getLiveAPI() {
        return liveAPI;
    }

    public SocialApi getSocialAPI() {
        return socialAPI;
    }

    public GradeApi getGradeAPI() {
        return gradeAPI;
    }

    /** Access in the form the Java callers use: RetrofitService.Companion.getInstance(). */
    public static final class Companion {

        private Companion() {
        }

        public RetrofitService getInstance() {
            return instance;
        }
    }

    /**
     * The key is rebuilt on every conversion from three CommonUtil parts joined by two literal
     * letters. Both encryption and decryption call this method, so any change alters both
     * directions together.
     */
    private static String secretKey() {
        return CommonUtil.keyPart(1) + "a" + CommonUtil.keyPart(2) + "k" + CommonUtil.keyPart(3);
    }

    /**
     * The "cmd" field: a string as it is, anything else (request objects,
     * JsonObject) as Gson JSON, then encrypted. The answer: decrypted, then read
     * with Gson (a String answer stays the decrypted text).
     */
    static final class EncryptedJsonConverterFactory extends Converter.Factory {

        /**
         * This is a default-configured Gson used both to write requests and to read replies. Any
         * adapter registered on it would apply both ways.
         */
        private final Gson gson;

        EncryptedJsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // This converter is returned for every type, so any @Field, @Query or @Path value in
            // any interface built from this Retrofit is encrypted, not only BaseRequest objects.
            // Retrofit drops null field values before calling a converter, so value is never null
            // here.
            return new Converter<Object, String>() {
                @Override
                public String convert(Object value) throws IOException {
                    String json;
                    // A String is taken as finished text and encrypted as it is. A caller that
                    // already holds JSON text therefore avoids having Gson wrap it in quotes.
                    if (value instanceof String) {
                        json = (String) value;
                    } else if (value instanceof JsonElement) {
                        // JsonElement.toString() yields compact JSON, the same form that
                        // Gson.toJson produces.
                        json = value.toString();
                    } else {
                        // toJson(Object) serialises by runtime class, so subclass fields are
                        // included. For example, new MomentsRequest("20") sends "offset":"20"
                        // together with whatever fields BaseRequest declares.
                        json = gson.toJson(value);
                    }
                    Logger2.d(json);
                    try {
                        // The ciphertext becomes the "cmd" form value. Because @Field is not
                        // marked encoded, Retrofit then URL-encodes it, so characters such as "+",
                        // "/" or "=" reach the server intact in the form body.
                        return DesCipherUtil.encrypt(json, secretKey());
                    } catch (Exception e) {
                        // IOException is the only checked type convert may throw, so cipher
                        // failures are wrapped in it. Request conversion happens when the call is
                        // executed, so the error reaches the subscriber's onError.
                        throw new IOException("encrypt cmd", e);
                    }
                }
            };
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            // Retrofit tries its built-in converters first (for raw ResponseBody or Void), so this
            // converter handles every other declared type.
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    String text;
                    try {
                        // string() reads the whole body into memory. trim() strips surrounding
                        // whitespace such as a trailing newline so that it never reaches the
                        // cipher.
                        text = DesCipherUtil.decrypt(value.string().trim(), secretKey());
                    } catch (IOException e) {
                        // An IOException from reading the body passes through unchanged.
                        throw e;
                    } catch (Exception e) {
                        // Any other failure, such as a key mismatch or malformed ciphertext,
                        // arrives at onError as an IOException with its cause kept.
                        throw new IOException("decrypt response", e);
                    } finally {
                        // The body is closed in every case, including a failed decryption, so the
                        // connection is released. string() has usually closed it already, and
                        // closing again has no effect.
                        value.close();
                    }
                    Logger2.d(text);
                    // Only the exact String class matches, as for a method declared as
                    // Observable<String>. Such a method gets the decrypted text unparsed, while
                    // generic types such as List<String> still go through Gson.
                    if (type == String.class) {
                        return text;
                    }
                    // Gson returns null for an empty decrypted text. A JSON shape that does not
                    // fit the type throws the unchecked JsonSyntaxException, which the Rx adapter
                    // delivers to onError.
                    return gson.fromJson(text, type);
                }
            };
        }
    }

    /** User, profile, relation, community and card calls. */
    public interface Api {

        /**
         * Every method in the four interfaces has the same shape: one BaseRequest (any subclass)
         * as the encrypted "cmd" field, a POST sent form-urlencoded, and a fixed os and version
         * query on the path. A new endpoint needs only the same annotations, since encryption and
         * parsing come from the factory. The returned Observable is cold: nothing is sent until it
         * is subscribed, and each subscription makes a new request.
         */
        @FormUrlEncoded
        @POST("applyForWithdraw.do?os=android&version=1.0.0")
        Observable<ReusltInfo> applyForWithdraw(@Field("cmd") BaseRequest request);

        /**
         * None of these paths has a leading slash, so each one, "pay/" here and the live/, social/
         * and grade/ paths below, resolves under the base URL's own path rather than at the host
         * root.
         */
        @FormUrlEncoded
        @POST("pay/googlePayValidate.do?os=android&version=1.0.0")
        Observable<ReusltInfo> googlePayValidate(@Field("cmd") BaseRequest request);

        /**
         * bindPhone and setPassword share LoginResponse as their reply type, so a change to that
         * class affects both calls.
         */
        @FormUrlEncoded
        @POST("bindPhone.do?os=android&version=1.0.0")
        Observable<LoginResponse> bindPhone(@Field("cmd") BaseRequest request);

        /**
         * cancelTopic and topic share the BaseDataInfo reply type.
         */
        @FormUrlEncoded
        @POST("cancelTopic.do?os=android&version=1.0.0")
        Observable<BaseDataInfo> cancelTopic(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("topic.do?os=android&version=1.0.0")
        Observable<BaseDataInfo> topic(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("isCollectTopic.do?os=android&version=1.0.0")
        Observable<IsCollectTopicInfo> isCollectTopic(@Field("cmd") BaseRequest request);

        /**
         * ReusltInfo is the reply type of many calls across these interfaces, so its fields must
         * fit all of those replies. Gson leaves unset any field that is absent from a given reply.
         */
        @FormUrlEncoded
        @POST("createRS.do?os=android&version=1.0.0")
        Observable<ReusltInfo> createRS(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("createQRAndUpLoad.do?os=android&version=1.0.0")
        Observable<ReusltInfo> createQRAndUpLoad(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("findUserHeadList.do?os=android&version=1.0.0")
        Observable<LiveUserPics> findUserHeadList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("getHomeBaseInfo.do?os=android&version=1.0.0")
        Observable<UserBaseInfo> getHomeBaseInfo(@Field("cmd") BaseRequest request);

        /**
         * getPushControl has its own reply type, while pushControl below is read into the plain
         * BaseResponse.
         */
        @FormUrlEncoded
        @POST("getPushControl.do?os=android&version=1.0.0")
        Observable<GetPushControlResponse> getPushControl(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("getQRMD5.do?os=android&version=1.0.0")
        Observable<com.android.yooyang.data.mine.QRMD5Info> getQRMD5(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("getSecurityCode.do?os=android&version=1.0.0")
        Observable<ReusltInfo> getSecurityCode(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("getUserCenterInfo.do?os=android&version=1.0.0")
        Observable<UserCenterInfo> getUserCenterInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("getUserDetailInfo.do?os=android&version=1.0.0")
        Observable<UserDetailInfo> getUserDetailInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("moments.do?os=android&version=1.0.0")
        Observable<MomentResult> moments(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("myTopicDataic.do?os=android&version=1.0.0")
        Observable<MyTopicDataInfo> myTopicDataic(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("pushControl.do?os=android&version=1.0.0")
        Observable<BaseResponse> pushControl(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("queryCinema.do?os=android&version=1.0.0")
        Observable<CinemaInfo> queryCinema(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("queryCommunity.do?os=android&version=1.0.0")
        Observable<CommunityInfo> queryCommunity(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("queryGetPostedSetForType.do?os=android&version=1.0.0")
        Observable<PostCardInfo> queryGetPostedSetForType(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("queryMinePurchase.do?os=android&version=1.0.0")
        Observable<MinePurchase> queryMinePurchase(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("registerPhotoName.do?os=android&version=1.0.0")
        Observable<ReusltInfo> registerPhotoName(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("removeAccount.do?os=android&version=1.0.0")
        Observable<ReusltInfo> removeAccount(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("setPassword.do?os=android&version=1.0.0")
        Observable<LoginResponse> setPassword(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("setUserTH.do?os=android&version=1.0.0")
        Observable<ReusltInfo> setUserTH(@Field("cmd") BaseRequest request);
    }

    /** Live room, gift, car, link-mic and PK calls. */
    public interface LiveApi {

        /**
         * buyCar and findCarList both parse into LiveCar, so changing that class changes how both
         * replies are read.
         */
        @FormUrlEncoded
        @POST("live/buyCar.do?os=android&version=1.0.0")
        Observable<LiveCar> buyCar(@Field("cmd") BaseRequest request);

        /**
         * Four calls are read into LiverHandleConnectInfo: cancelConnectLive, liverHandleConnect,
         * setLiveConnectStatus and userCancelConnectLive. A field that only one of these replies
         * carries stays unset in the others.
         */
        @FormUrlEncoded
        @POST("live/cancelConnectLive.do?os=android&version=1.0.0")
        Observable<LiverHandleConnectInfo> cancelConnectLive(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/checkBarrage.do?os=android&version=1.0.0")
        Observable<ReusltInfo> checkBarrage(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/checkIsExistBonus.do?os=android&version=1.0.0")
        Observable<CheckBonusResultInfo> checkIsExistBonus(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/checkLiveConnectStatus.do?os=android&version=1.0.0")
        Observable<CheckLiveConnectStatusInfo> checkLiveConnectStatus(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/enterLive.do?os=android&version=1.0.0")
        Observable<EnterLiveInfo> enterLive(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/findAllLiveTopListByType.do?os=android&version=1.0.0")
        Observable<LiveTopListByTypeBean> findAllLiveTopListByType(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/findCarList.do?os=android&version=1.0.0")
        Observable<LiveCar> findCarList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/findCarPriceList.do?os=android&version=1.0.0")
        Observable<LiveCarPrice> findCarPriceList(@Field("cmd") BaseRequest request);

        /**
         * findDoGiftListInfo, findDoGiftResultListInfo and findGiftListInfo share GiftInfo.
         */
        @FormUrlEncoded
        @POST("live/findDoGiftListInfo.do?os=android&version=1.0.0")
        Observable<GiftInfo> findDoGiftListInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/findDoGiftResultListInfo.do?os=android&version=1.0.0")
        Observable<GiftInfo> findDoGiftResultListInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/findGiftListInfo.do?os=android&version=1.0.0")
        Observable<GiftInfo> findGiftListInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/findLiveListInfoV5.do?os=android&version=1.0.0")
        Observable<LVBBean> findLiveListInfoV5(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/findLiveRoomDailyList.do?os=android&version=1.0.0")
        Observable<LiveDailyListBean> findLiveRoomDailyList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/getConnectUserInfo.do?os=android&version=1.0.0")
        Observable<GetConnectUserInfo> getConnectUserInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/getDobiRankInfo.do?os=android&version=1.0.0")
        Observable<DobiRankInfo> getDobiRankInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/getGuardValue.do?os=android&version=1.0.0")
        Observable<GetGuardValueInfo> getGuardValue(@Field("cmd") BaseRequest request);

        /**
         * The four live list calls (hot, attention, PK users, search) share GetUserLiveListInfo.
         */
        @FormUrlEncoded
        @POST("live/getHotLiveList.do?os=android&version=1.0.0")
        Observable<GetUserLiveListInfo> getHotLiveList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/getMyAttentionLiveList.do?os=android&version=1.0.0")
        Observable<GetUserLiveListInfo> getMyAttentionLiveList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/getPkUserList.do?os=android&version=1.0.0")
        Observable<GetUserLiveListInfo> getPkUserList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/getSearchLiveList.do?os=android&version=1.0.0")
        Observable<GetUserLiveListInfo> getSearchLiveList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/getTopicBanner.do?os=android&version=1.0.0")
        Observable<TopicBannerListInfo> getTopicBanner(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/isAllowGetRMB.do?os=android&version=1.0.0")
        Observable<AllowGetRMBUserInfo> isAllowGetRMB(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/liveConnectLive.do?os=android&version=1.0.0")
        Observable<LiveConnectLiveInfo> liveConnectLive(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/liverHandleConnect.do?os=android&version=1.0.0")
        Observable<LiverHandleConnectInfo> liverHandleConnect(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/pkEnd.do?os=android&version=1.0.0")
        Observable<PKEndInfo> pkEnd(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/randomUserPk.do?os=android&version=1.0.0")
        Observable<GetRandomUserPkInfo> randomUserPk(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/refreshLive.do?os=android&version=1.0.0")
        Observable<RefreshLiveInfo> refreshLive(@Field("cmd") BaseRequest request);

        /**
         * replaceCar uses LiveCarReplace from the lvb package rather than LiveCar, unlike buyCar
         * and findCarList.
         */
        @FormUrlEncoded
        @POST("live/replaceCar.do?os=android&version=1.0.0")
        Observable<LiveCarReplace> replaceCar(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/sendBonus.do?os=android&version=1.0.0")
        Observable<ReusltInfo> sendBonus(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/sendGift.do?os=android&version=1.0.0")
        Observable<com.android.yooyang.live.model.SendGiftBean> sendGift(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/setLiveConnectStatus.do?os=android&version=1.0.0")
        Observable<LiverHandleConnectInfo> setLiveConnectStatus(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/setLiveUserCoverPicMD5.do?os=android&version=1.0.0")
        Observable<SetLiveUserCoverPicMD5Info> setLiveUserCoverPicMD5(@Field("cmd") BaseRequest request);

        /**
         * setPkStatus only returns the plain BaseResponse.
         */
        @FormUrlEncoded
        @POST("live/setPkStatus.do?os=android&version=1.0.0")
        Observable<BaseResponse> setPkStatus(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/startLive.do?os=android&version=1.0.0")
        Observable<ReusltInfo> startLive(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/uploadIdCardInfo.do?os=android&version=1.0.0")
        Observable<com.android.yooyang.live.model.UploadIdCardInfoInfo> uploadIdCardInfo(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("live/userCancelConnectLive.do?os=android&version=1.0.0")
        Observable<LiverHandleConnectInfo> userCancelConnectLive(@Field("cmd") BaseRequest request);
    }

    /** Social moments: list, post, detail, like, comment, report. */
    public interface SocialApi {

        /**
         * getFriendSocials, getIncludeRecommendSocials, getSocials and getUserSocial below all
         * share NewSocials. The other social calls each have their own reply type, apart from the
         * two inform calls, which use ReusltInfo.
         */
        @FormUrlEncoded
        @POST("social/createComment.do?os=android&version=1.0.0")
        Observable<SocialsCreateComment> createComment(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/createSocial.do?os=android&version=1.0.0")
        Observable<SocialTrends> createSocial(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/detailSocial.do?os=android&version=1.0.0")
        Observable<SocialsDetail> detailSocial(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/getFriendSocials.do?os=android&version=1.0.0")
        Observable<NewSocials> getFriendSocials(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/getIncludeRecommendSocials.do?os=android&version=1.0.0")
        Observable<NewSocials> getIncludeRecommendSocials(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/getSocialLikeList.do?os=android&version=1.0.0")
        Observable<SocialsGetSocialLikeList> getSocialLikeList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/getSocials.do?os=android&version=1.0.0")
        Observable<NewSocials> getSocials(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/getUserSocial.do?os=android&version=1.0.0")
        Observable<NewSocials> getUserSocial(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/informComment.do?os=android&version=1.0.0")
        Observable<ReusltInfo> informComment(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/informSocial.do?os=android&version=1.0.0")
        Observable<ReusltInfo> informSocial(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/likeSocial.do?os=android&version=1.0.0")
        Observable<SocialsLikeSocial> likeSocial(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/removeComment.do?os=android&version=1.0.0")
        Observable<SocialsRemoveComment> removeComment(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("social/removeSocial.do?os=android&version=1.0.0")
        Observable<SocialsRemoveSocial> removeSocial(@Field("cmd") BaseRequest request);
    }

    /** Levels, privileges and treasure chests. */
    public interface GradeApi {

        /**
         * Unlike in the other groups, each call here has its own reply type, and all of the paths
         * sit under "grade/".
         */
        @FormUrlEncoded
        @POST("grade/findCanGetTreasure.do?os=android&version=1.0.0")
        Observable<FindCanGetTreasureInfo> findCanGetTreasure(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("grade/findTreasureGetList.do?os=android&version=1.0.0")
        Observable<ReceivingRecordsInfo> findTreasureGetList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("grade/getExpireTreasureList.do?os=android&version=1.0.0")
        Observable<ExpiredTreasureInfo> getExpireTreasureList(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("grade/getLivePrivilege.do?os=android&version=1.0.0")
        Observable<LivePrivilegeInfo> getLivePrivilege(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("grade/getUserLiveLevelDetail.do?os=android&version=1.0.0")
        Observable<UserLiveLevelDetailInfo> getUserLiveLevelDetail(@Field("cmd") BaseRequest request);

        @FormUrlEncoded
        @POST("grade/userLevelInfo.do?os=android&version=1.0.0")
        Observable<UserLevelInfo> userLevelInfo(@Field("cmd") BaseRequest request);
    }

}
