/*
 * Holds the app's endpoint URLs as static strings built from AppConfig base addresses, and a
 * lazily created singleton that sends requests over one shared OkHttp client. Callers get the
 * singleton from getInstance, choose an endpoint field and call a send method. postEncrypted and
 * postEncryptedSync encrypt a parameter string with DesCipherUtil into the cmd form field, postLog
 * does the same into the log field, postJson sends a JSON body and get builds a query string.
 * Every send method first passes its URL through appendClientParams, and the asynchronous ones
 * hand the reply to a callback object built from this client and the handler. decodeResponse
 * decrypts with the same key expression, and openUrl routes a link either to an in-app screen or
 * to a web page activity.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.yooyang.activity.SingleShareHtmlWebActivity;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.net.LDHttpLoggingInterceptor;
import com.android.yooyang.protocal.request.JsonParser;
import com.android.yooyang.support.AppConfig;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.xabber.android.data.Application;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static final String TAG = "Ga";
    /**
     * Declared ahead of the endpoint strings because static initializers run in textual order.
     * Each endpoint below concatenates this value once, when the class loads.
     */
    private static String ServerUrl = AppConfig.apiServerUrl;
    /**
     * Base for the /user/facade school, major, grade and registration-time endpoints and for
     * modifyUserInfo. refreshServerUrls does not reassign it.
     */
    private static String downLoadLocUrlServerUrl = AppConfig.serverUrl;
    /**
     * 图片上传
     */
    private static String uploadImgClient = AppConfig.imgClientUrl;
    /**
     * 网络测试
     */
    private static String netTestClient = AppConfig.logUrl;

    /**
     * Public copy of the OS version from AppConfig, reassigned by refreshServerUrls. The send
     * methods in this class pass the literal version "1.0.0" to appendClientParams, not this
     * field.
     */
    public static String osVersion = AppConfig.osVersion;

    // 学校 专业 学级 头衔

    public static String UPDATE_SCHOOL = downLoadLocUrlServerUrl + "/user/facade/basic/information/school/update";
    /**
     * Many endpoints have a second lower-camel name holding the same string. Each alias is
     * declared after its source so the static initializer sees the source's value. The two are
     * separate fields, so assigning one at run time leaves the other unchanged.
     */
    public static String schoolUpdateUrl = UPDATE_SCHOOL;
    public static String GET_SCHOOL = downLoadLocUrlServerUrl + "/user/facade/school/list";
    public static String GET_DEPARTMENT = downLoadLocUrlServerUrl + "/user/facade/major/list";
    public static String GET_GRADE_AND_JOBTITLE = downLoadLocUrlServerUrl + "/user/facade/gradeAndJobTitle/list"; //根据学段获取相对应的头衔和学级
    public static String REGISTER_TIME = downLoadLocUrlServerUrl + "/user/facade/basic/information/registerTime"; //注册时间
    public static String registerTimeUrl = REGISTER_TIME;
    public static String LES_VALIDATION = downLoadLocUrlServerUrl + "/user/facade/school/validation"; //学校校验
    public static String schoolValidationUrl = LES_VALIDATION;

    // 1、注册：参数 ：注册接口

    public static String MODIFI_SIGN_INFO = downLoadLocUrlServerUrl + "/sns/user/modifyUserInfo.do";//修改签名
    public static String modifyUserInfoUrl = MODIFI_SIGN_INFO;
    /**
     * Built on the API base, unlike the user-facade endpoints just above, which use
     * downLoadLocUrlServerUrl.
     */
    public static String REGISTER_USER = ServerUrl + "/register.do";

    // 1.1日志：
    public static String netTestLogPush = netTestClient;

    /**
     * Same server path as doUpdateModifyInfo further down. Both resolve to setuserData.do on the
     * API base.
     */
    public static String doPostUserFace = ServerUrl + "/setuserData.do";
    public static String setUserDataUrl = doPostUserFace;

    // 2、登录：参数，登录接口
    public static String doPostUserLogin = ServerUrl + "/login.do";
    public static String loginUrl = doPostUserLogin;

    // 2.1 QQ 或微信登录
    public static String doPostUserQQWXLogin = ServerUrl + "/registerOAuth.do";
    public static String registerOAuthUrl = doPostUserQQWXLogin;
    // 2.1.1 QQ 或微信绑定
    public static String doPostUserQQWXBinding = ServerUrl + "/bindAccount.do";
    public static String bindAccountUrl = doPostUserQQWXBinding;

    // 3、注销

    public static String doPostUserLogOut = ServerUrl + "/logout.do";
    public static String logoutUrl = doPostUserLogOut;

    // 4、忘记密码

    public static String doPostUserFogetPass = ServerUrl + "/forget.do";
    public static String forgetUrl = doPostUserFogetPass;

    // 5、修改密码

    public static String doPostUserChangePass = ServerUrl + "/updatePwd.do";
    public static String updatePwdUrl = doPostUserChangePass;

    // 6、设置用户资料

    public static String doUpdateModifyInfo = ServerUrl + "/setuserData.do";

    // 7、设置定位地址信息

    public static String doSetAddress = ServerUrl + "/setLocation.do";
    public static String setLocationUrl = doSetAddress;

    // 8、搜索附近的约友

    public static String doGetNearFriend = ServerUrl + "/findO.do";

    // 9、兴趣推荐 找人
    public static String doSearchInterest = ServerUrl + "/findT.do";

    // 9.1 兴趣推荐 找人
    public static String doSearchInterestUpdata = ServerUrl + "/findTH.do";
    public static String findTHUrl = doSearchInterestUpdata;

    // 10、全局搜索
    public static String doSearchGrobalSearch = ServerUrl + "/query/globalSearch.do";
    public static String globalSearchUrl = doSearchGrobalSearch;

    // 11、查询附近的人

    public static String doSearchNearby = ServerUrl + "/findNearPeople.do";

    // 12、头像上传

    public static String doUploadImage = uploadImgClient
            + "/uploadPhoto.do";
    public static String uploadPhotoUrl = doUploadImage;

    // 12.1、图片CDN：上传的图片按 "/前三位/文件名" 的路径从图片服务器取回
    public static String CDN_BASE_URL = uploadImgClient;

    // 13、获取图片列表

    public static String doGetImageList = uploadImgClient
            + "/getPhotoListByUid.do";
    public static String getPhotoListByUidUrl = doGetImageList;

    // 14、通过用户ID获取图片ID列表

    public static String doGetImageIDList = uploadImgClient + "/getPIDList.do";
    public static String getPidListUrl = doGetImageIDList;

    // 15、获取头像

    public static String doDownloadHeadImage = uploadImgClient
            + "/getPhotoList.do";

    // 16、获取单个图片信息：参数：imgID

    public static String doDownloadImage = uploadImgClient + "/getPhotoByPid.do";
    public static String getPhotoByPidUrl = doDownloadImage;

    // 17、单张图片 多个尺寸的
    public static String doDownloadImageSeveral = uploadImgClient + "/multiUploadPhoto.do";

    // 17、获取发帖上传图片[圈子]

    public static String doGetPostedPhotoByPid = uploadImgClient + "/getPostedPhotoByPid.do";

    // 18、修改用户头像

    public static String doUpdateHeadImage = uploadImgClient + "/updatePhoto.do";
    public static String updatePhotoUrl = doUpdateHeadImage;

    // 19、删除指定ID图片

    public static String doDeleteAppointedImage = uploadImgClient
            + "/deletePhotoById.do";
    public static String deletePhotoUrl = doDeleteAppointedImage;

    // 20、设置头像（即给指定图片特性）

    public static String doSetHeadImage = uploadImgClient + "/setCoverByPid.do";
    public static String setCoverByPidUrl = doSetHeadImage;

    // 21、获取关注好友

    public static String doGetUserAttention = ServerUrl + "/findUseridList.do";

    // 22、获取关注他人

    public static String doGetotherAttention = ServerUrl + "/findOthers.do";

    // 23、获取全部信息【分页】

    public static String doGetAllInfomationPageing = ServerUrl + "/getUserAll.do";
    /**
     * Seven names, from here through getUserDetailUrl, all hold the getUserAll.do URL. Every
     * lookup sent through any of them reaches the same server path.
     */
    public static String CMD_FIND_USER = doGetAllInfomationPageing;
    public static String findUserUrl = doGetAllInfomationPageing;
    public static String getUserAllUrl = doGetAllInfomationPageing;
    public static String getUserInfoUrl = doGetAllInfomationPageing;
    public static String userInfoUrl = doGetAllInfomationPageing;
    public static String vipInfoUrl = doGetAllInfomationPageing;
    public static String getUserDetailUrl = doGetAllInfomationPageing;
    // 24、获取最新信息 【分页】

    public static String doGetLastInfomationPageing = ServerUrl
            + "/getUserO.do";

    // 25、获取兴趣 【分页】

    public static String doGetInterestInfomationPageing = ServerUrl
            + "/getUserT.do";

    // 26、获取兴趣 【分页】

    public static String doGetInterestInfomationPageingUpdata = ServerUrl + "/getUserTH.do";


    // 27、获取关注【分页】

    public static String doGetAttentionInfomationPageing = ServerUrl
            + "/getUserF.do";

    // 28、获取我的【分页】
    public static String doGetMyInfomationPageing = ServerUrl + "/getUserX.do";
    public static String getUserXUrl = doGetMyInfomationPageing;

    // 29、保存修改后的好友【分页】

    public static String doSetAttentionInfomationPageing = ServerUrl
            + "/setUserAssign.do";
    public static String setUserAssignUrl = doSetAttentionInfomationPageing;

    // 30、保存修改后的兴趣标签【分页】

    public static String doSetInterestInfomationPageing = ServerUrl
            + "/setUserTH.do";

    // 31、刷新定位地址【分页】

    public static String doGetNetAddress = ServerUrl + "/giveMeBack.do";
    public static String giveMeBackUrl = doGetNetAddress;

    // 32、个人信息

    public static String doGetUserIn = ServerUrl + "/getUserInFormation.do";
    public static String getUserInformationUrl = doGetUserIn;

    // 33、紧急联系
    public static String doGetContectList = ServerUrl + "/getContactPerson.do";
    public static String getContactPersonUrl = doGetContectList;

    // 34、建立关系

    public static String doSetAttention = ServerUrl + "/createRS.do";
    /**
     * createRS.do is reachable under three names: doSetAttention, createRsUrl and interactUrl.
     */
    public static String createRsUrl = doSetAttention;
    public static String interactUrl = doSetAttention;

    // 35、取消关注

    public static String doSetAttentionCance = ServerUrl + "/setUserF.do";
    public static String setUserFUrl = doSetAttentionCance;

    // 36、手动添加

    public static String doSetAddFriend = ServerUrl + "/setUserMa.do";

    // 37、系统提示

    public static String doGetSystemPrompt = ServerUrl + "/setSysPrompt.do";
    public static String setSysPromptUrl = doGetSystemPrompt;
    // 38、获取最新版本号接口参数

    public static String doGetSystemVerInfo = ServerUrl + "/getVersionInfo.do";

    //39、评论信息 【分页】

    public static String doSetCommenInfo = ServerUrl + "/posted/comment.do";
    public static String postedCommentUrl = doSetCommenInfo;

    //40、发帖  【普通帖子】【分页】

    public static String doSetActingPost = ServerUrl + "/posted/create.do";
    public static String postedCreateUrl = doSetActingPost;

    //41、发帖  【活动帖子】【分页】

    public static String doSetActingPostTwo = ServerUrl + "/posted/add.do";
    public static String postedAddUrl = doSetActingPostTwo;

    //41、点赞

    public static String doSetPointPraise = ServerUrl + "/posted/enjoy.do";
    public static String postedEnjoyUrl = doSetPointPraise;

    //42、帖子举报

    public static String doSetPostedAccuse = ServerUrl + "/posted/accuse.do";
    public static String postedAccuseUrl = doSetPostedAccuse;

    //43、评论举报

    public static String doSetCommandAccuse = ServerUrl + "/comment/accuse.do";
    public static String commentAccuseUrl = doSetCommandAccuse;

    //44、删除帖子

    public static String doDelPosted = ServerUrl + "/posted/delete.do";
    public static String postedDeleteUrl = doDelPosted;

    //45、获取顶部【分页】

    public static String doGetTopMenuBar = ServerUrl + "/query/menubar.do";
    public static String queryMenubarUrl = doGetTopMenuBar;

    //46、广场动态

    public static String doGetSquareMessage = ServerUrl + "/query/dynamicPosted.do";
    public static String dynamicPostedUrl = doGetSquareMessage;

    //47、我的动态

    public static String doGetMyMessage = ServerUrl + "/query/dynamicActor.do";
    public static String dynamicActorUrl = doGetMyMessage;

    //48、根据频道获取话题

    public static String doGetMapChannelInfo = ServerUrl + "/query/postedForChannel.do";
    public static String postedForChannelUrl = doGetMapChannelInfo;

    //49、获取单个帖子详情

    public static String doGetCardInfoDetilails = ServerUrl + "/query/postedDetail.do";
    public static String postedDetailUrl = doGetCardInfoDetilails;

    //50、帖子综合排序

    public static String doGetGroupFragCompositeSort = ServerUrl + "/query/hotOrNew.do";
    public static String hotOrNewUrl = doGetGroupFragCompositeSort;

    //51、帖子综合排序
    public static String doGetGroupFragCompositeSort_V2 = ServerUrl + "/query/getHotPostedInfo.do?os=android&version=1.0.0";

    //52、 提到我的

    public static String doGetRemindPeopleFragInfomation = ServerUrl + "/query/remind.do";
    public static String remindUrl = doGetRemindPeopleFragInfomation;

    //53、动态 我关注的人

    public static String doGetDyMsgAttentionPeople = ServerUrl + "/query/dynamicFriend.do";

    //54、动态 提到我的

    public static String doGetDyMsgRemindMe = ServerUrl + "/query/dynamicRemind.do";
    public static String dynamicRemindUrl = doGetDyMsgRemindMe;

    //55、获取点赞的人

    public static String doGetPointPraisePeople = ServerUrl + "/query/enjoyUser.do";
    public static String enjoyUserUrl = doGetPointPraisePeople;

    //56、删除单条评论

    public static String doDelCommand = ServerUrl + "/comment/delete.do";
    public static String commentDeleteUrl = doDelCommand;

    //未读新的通知信息

    public static String doGetUnreadNotificationInfo = ServerUrl + "/query/latestDynamic.do";

    //57、统计查看数目

    public static String doGetCollectNum = ServerUrl + "/posted/browse.do";
    public static String postedBrowseUrl = doGetCollectNum;

    //58、修改帖子

    public static String doSetPostedEdit = ServerUrl + "/posted/modify.do";
    public static String postedModifyUrl = doSetPostedEdit;

    //获取启动页图片

    public static String doGetStartPic = ServerUrl + "/getStartPicId.do";

    //收藏帖子

    public static String doGenJubao = ServerUrl + "/posted/collect.do";
    public static String postedCollectUrl = doGenJubao;

    //获取收藏列表 分页

    public static String doGetCollectList = ServerUrl + "/query/collect.do";
    public static String queryCollectUrl = doGetCollectList;

    //取消收藏

    public static String doCancelCollect = ServerUrl + "/posted/uncollect.do";
    public static String postedUncollectUrl = doCancelCollect;

    //上传友盟推送token

    public static String doGetPushAlias = ServerUrl + "/setUmengToken.do";
    public static String setUmengTokenUrl = doGetPushAlias;

    //分享帖子

    public static String doTransmitteds = ServerUrl + "/posted/share.do";
    public static String postedShareUrl = doTransmitteds;

    //话题详情

    public static String doGetTopicDetilInfo = ServerUrl + "/query/topic.do";
    public static String queryTopicUrl = doGetTopicDetilInfo;

    //获取话题下面的话题

    public static String doGetTopicList = ServerUrl + "/query/postedForTopic.do";
    public static String postedForTopicUrl = doGetTopicList;

    //获取卡片被收藏、浏览、转发的总次数

    public static String doGetCardTimes = ServerUrl + "/query/communityNum.do";

    //设置帖子可见范围

    public static String doSetPostRange = ServerUrl + "/posted/hidePostedSet.do";
    public static String hidePostedSetUrl = doSetPostRange;

    //隐藏动态

    public static String doDelCardInfo = ServerUrl + "/posted/hideDynamic.do";
    public static String hideDynamicUrl = doDelCardInfo;

    //活动帖子

    public static String doSetPostedExpressionEdit = ServerUrl + "/posted/activity.do";

    //圈子 评论

    public static String doCardEvaluate = ServerUrl + "/response/create.do";

    //圈子 评论列表

    public static String doGetCardEvaluate = ServerUrl + "/query/response.do";

    //圈子 删除评论

    public static String doDelCardEvaluate = ServerUrl + "/response/delete.do";

    //圈子 评论举报

    public static String doCardReport = ServerUrl + "/response/accuse.do";

    //圈子 评论列表刷新

    public static String doRefreshCardEvaluate = ServerUrl + "/response/refresh.do";
    public static String responseRefreshUrl = doRefreshCardEvaluate;

    //圈子 评论详情

    public static String doGetCardEvaluateDetails = ServerUrl + "/response/query.do";

    //圈子 评论push

    public static String doQueryCardEvaluate = ServerUrl + "/response/pushquery.do";

    //圈子 更新评论数和点赞数

    public static String doUpdateCardNum = ServerUrl + "/response/updateNum.do";
    public static String responseUpdateNumUrl = doUpdateCardNum;

    //添加备注   修改备注

    public static String doUpdatePeopleNotes = ServerUrl + "/query/userRelation.do";
    public static String queryUserRelationUrl = doUpdatePeopleNotes;

    //切换版本

    public static String doChangeVersion = ServerUrl + "/changeVersion.do";
    public static String changeVersionUrl = doChangeVersion;

    //优酷视频
    public static String doVideoResult = "https://openapi.youku.com/v2/searches/video/by_keyword.json";


    //vip

    public static String doOpenVip = ServerUrl + "/vip/recommend.do";
    public static String vipRecommendUrl = doOpenVip;


    //新搜索方式推荐

    public static String doNewSearch = ServerUrl + "/user/setUserRelations.do";
    public static String setUserRelationsUrl = doNewSearch;

    /**
     * The three question endpoints and their aliases all sit on the API base, like the post and
     * query endpoints above.
     */
    public static String doSetUserAnswer = ServerUrl + "/question/setquestion.do";
    public static String setQuestionUrl = doSetUserAnswer;

    public static String doGetAnswerTestData = ServerUrl + "/question/queryquestion.do";
    public static String queryQuestionUrl = doGetAnswerTestData;

    public static String doSendAnswerTestData = ServerUrl + "/question/questions.do";
    public static String questionsUrl = doSendAnswerTestData;

    //搜索界面发送兴趣【未登录】

    public static String doGetUserRecommend = ServerUrl + "/query/dynamicUser.do";
    public static String dynamicUserUrl = doGetUserRecommend;

    //发现界面图片
    public static String doGetAwardBanner = ServerUrl + "/query/lbsBanner.do";
    public static String lbsBannerUrl = doGetAwardBanner;

    /**
     * The xxwa group (main content, post info, pictures, share) shares the /xxwa/ path prefix on
     * the API base.
     */
    public static String doGetHome = ServerUrl + "/xxwa/mainContent.do";
    public static String xxwaMainContentUrl = doGetHome;

    public static String doGetInfo = ServerUrl + "/xxwa/postedInfo.do";
    public static String xxwaPostedInfoUrl = doGetInfo;

    public static String doGetGallery = ServerUrl + "/xxwa/picInfo.do";

    // 获取恶搞海报图片
    public static String doGetShare = ServerUrl + "/xxwa/share.do";
    public static String xxwaShareUrl = doGetShare;

    // 影院活动分享
    public static String doLesFilmShare = ServerUrl + "/lesfilm/share.do";
    public static String lesfilmShareUrl = doLesFilmShare;

    // 获取首页基本信息
    public static String getHomeBaseInfo = ServerUrl + "/user/getHomeBaseInfo.do";

    /**
     * Connect timeout in milliseconds (15 000 = 15 s), applied once when getInstance builds the
     * client. Read and write timeouts are not set, so they stay at OkHttp's defaults.
     */
    private static int connectionTimeout = 15000;

    private static int soTimeout = 15000;

    /**
     * Created on the first getInstance call under the class lock and never replaced afterwards.
     * Every caller therefore shares one OkHttp client and its connection pool.
     */
    private static ApiClient instance = null;

    /**
     * Returns the client built in getInstance. getClient is a second name for the same call.
     */
    public okhttp3.OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public okhttp3.OkHttpClient getClient() {
        return getOkHttpClient();
    }

    /**
     * Assigned only inside getInstance, when the singleton is first made. Obtain instances through
     * getInstance so this is set before any send method uses it.
     */
    private okhttp3.OkHttpClient mOkHttpClient;

    /**
     * Overwritten on every getInstance call, so it holds whichever context was passed most
     * recently, not the one that created the singleton.
     */
    private Context mContext;


    /**
     * Re-reads the API, image and log base addresses and the OS version from AppConfig into their
     * static fields. The endpoint strings above were concatenated at class load and are not
     * rebuilt by this method.
     */
    public static void refreshServerUrls() {
        ServerUrl = AppConfig.apiServerUrl;
        uploadImgClient = AppConfig.imgClientUrl;
        netTestClient = AppConfig.logUrl;
        osVersion = AppConfig.osVersion;
    }

    /**
     * Synchronized on the class, so two threads racing on first use still build only one client.
     * The client is configured once: a 15 s connect timeout, CookieJar.NO_COOKIES so no cookies
     * are stored or sent between requests, the app's logging interceptor, and a Chuck interceptor.
     * Chuck is bound to the application context rather than the caller's, so the singleton does
     * not keep an activity alive.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (null == instance) {
            instance = new ApiClient();
            LDHttpLoggingInterceptor loggingInterceptor = new LDHttpLoggingInterceptor();
            loggingInterceptor.setLevel(LDHttpLoggingInterceptor.Level.NONE);
            instance.mOkHttpClient = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
                    .cookieJar(okhttp3.CookieJar.NO_COOKIES)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new ChuckInterceptor(Application.getInstance().getApplicationContext()))
                    .build();
        }
        // Runs on every call, not only the first, which is why the stored context follows the
        // latest caller.
        instance.mContext = context;
        return instance;
    }


    /**
     * 发送加密参数的同步post请求，结果直接交给callback
     */
    public boolean postEncryptedSync(String paramsString, String url, HttpResponseHandler httpResponseHandler) {
        // Blocks the calling thread: call.execute() waits for the full response and its body. It
        // must not be called on Android's main thread, which rejects network I/O there.
        url = appendClientParams(url, "android", "1.0.0");

        try {
            // If encryption throws, the method returns false before any request is built, and the
            // handler is not called.
            paramsString = DesCipherUtil.encrypt(paramsString, BitmapUtil.getKeyPart(1) + "a" + BitmapUtil.getKeyPart(2) + "k" + BitmapUtil.getKeyPart(3));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder()
                .add("cmd", paramsString)
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        okhttp3.Call call = mOkHttpClient.newCall(request);
        try {
            // The handler receives the raw body string; nothing here decrypts it. OkHttp does not
            // throw on an HTTP error status, so an error-page body also goes to onSuccess. Only an
            // IOException reaches onFailure, with empty content. The method returns true either
            // way, so its result only reports whether encryption succeeded.
            httpResponseHandler.onSuccess(call.execute().body().string());
        } catch (IOException e) {
            e.printStackTrace();
            httpResponseHandler.onFailure(e, "");
        }
        return true;
    }


    /**
     * 发送带body的json格式的post请求
     *
     * @param params                post附带的json格式body
     * @param url                   请求地址
     * @param httpResponseHandler   回调的callback
     * @return
     */
    public boolean postJson(Map<String, String> params, String url, HttpResponseHandler httpResponseHandler) {
        url = appendClientParams(url, "android", "1.0.0");
        String body;
        // A null map becomes the empty JSON object "{}". A non-null map, even an empty one, is
        // serialized by JsonParser.toJsonStr.
        if (params != null) {
            body = JsonParser.toJsonStr(params);
        } else {
            body = "{}";
        }
        // The real Content-Type header comes from the media type given to RequestBody.create. The
        // "contentType" header added below is a separate header with that literal name.
        okhttp3.RequestBody formBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), body);
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("contentType", "application/json")
                .url(url)
                .post(formBody)
                .build();
        // Returns true as soon as the call is queued, before any reply arrives. OkHttp invokes
        // ResultCallback on one of its own worker threads, not on the caller's thread.
        mOkHttpClient.newCall(request).enqueue(new ResultCallback(this, httpResponseHandler));
        return true;
    }


    /**
     * 日志上传，参数加密后以log字段提交
     */
    public boolean postLog(String paramsString, String url, HttpResponseHandler httpResponseHandler) {

        url = appendClientParams(url, "android", "1.0.0");

        try {
            paramsString = DesCipherUtil.encrypt(paramsString, BitmapUtil.getKeyPart(1) + "a" + BitmapUtil.getKeyPart(2) + "k" + BitmapUtil.getKeyPart(3));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Same encrypt-then-form flow as postEncrypted, but the ciphertext goes in the log field
        // and the reply goes to CardRawHttpCallback. Returns false only when encryption throws.
        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder()
                .add("log", paramsString)
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new CardRawHttpCallback(this, httpResponseHandler));
        return true;
    }

    /**
     * Another name for postLog.
     */
    public boolean sendLog(String paramsString, String url, HttpResponseHandler httpResponseHandler) {
        return postLog(paramsString, url, httpResponseHandler);
    }

    /**
     * A null input throws a RuntimeException. A failure inside decryption is printed and the
     * method returns null, so callers must check for null before using the text.
     */
    public String decodeResponse(String responseString) {
        if (responseString == null)
            throw new RuntimeException("response is null..");
        String decrypt = null;
        try {
            // The key is assembled from three BitmapUtil parts joined by two literal letters, the
            // same expression the three encrypting send methods use. All four must stay identical,
            // or replies will not decrypt.
            decrypt = new String(DesCipherUtil.decrypt(responseString, BitmapUtil.getKeyPart(1) + "a" + BitmapUtil.getKeyPart(2) + "k" + BitmapUtil.getKeyPart(3)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    //帖子外部链接跳转

    public static void openUrl(Context context, String url) {
        // Any Throwable from parsing, routing or starting an activity is caught and printed, so a
        // bad link does nothing instead of crashing the caller.
        try {
            // A null or empty url returns at once, with nothing opened.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            Uri u = Uri.parse(url);
            String scheme = u.getScheme();
            Logger2.d("url" + url);
            if (TextUtils.equals(scheme, "lesdo") || TextUtils.equals(scheme, "lesdoweb")) {
                Intent it = UriRouter.routeJump(context, u);
                UriRouter.getTypeParam(u);
                // If UriRouter returns no intent for the link, nothing is opened and no web page
                // is shown as a fallback.
                if (it != null)
                    context.startActivity(it);
            } else {
                openWebPage(context, url);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Starts SingleShareHtmlWebActivity with url, isShare=true and from=5 as extras. No
     * FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity; from another context
     * startActivity can throw. openUrl catches that, but direct callers do not.
     */
    public static void openWebPage(Context context, String url) {
        Intent i = new Intent(context,
                SingleShareHtmlWebActivity.class);
        i.putExtra("url", url);
        i.putExtra("isShare", true);
        i.putExtra("from", 5);

        context.startActivity(i);
    }

    /**
     * Asynchronous counterpart of postEncryptedSync: same URL suffix, encryption and cmd field,
     * but the call is queued and the reply goes to ProxyCallback. Because appendClientParams sits
     * inside the try here, a null url makes url.contains throw. That is caught and returns false,
     * whereas the other send methods let it escape.
     */
    public boolean postEncrypted(String paramsString, String url, HttpResponseHandler httpResponseHandler) {
        try {
            url = appendClientParams(url, "android", "1.0.0");
            paramsString = DesCipherUtil.encrypt(paramsString, BitmapUtil.getKeyPart(1) + "a" + BitmapUtil.getKeyPart(2) + "k" + BitmapUtil.getKeyPart(3));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        okhttp3.FormBody formBody = new okhttp3.FormBody.Builder()
                .add("cmd", paramsString)
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new ProxyCallback(this, httpResponseHandler));
        return true;
    }

    /**
     * sendCmd and request below are further names for postEncrypted.
     */
    public boolean sendCmd(String paramsString, String url, HttpResponseHandler httpResponseHandler) {
        return postEncrypted(paramsString, url, httpResponseHandler);
    }

    public boolean request(String paramsString, String url, HttpResponseHandler httpResponseHandler) {
        return postEncrypted(paramsString, url, httpResponseHandler);
    }

    /**
     * get请求
     * @param params                 get请求参数
     * @param url                    请求地址
     * @param httpResponseHandler    callback回调
     * @return
     */
	public boolean get(Map<String, String> params, String url, HttpResponseHandler httpResponseHandler) {
        // With params {page=2, size=20}, the loop builds "&page=2&size=20" in the map's iteration
        // order. The leading & is then swapped for ?. Keys and values are inserted as given, so
        // they must already be URL-encoded. Null or empty params add nothing.
        String extString = "";
        if (params != null && !params.isEmpty()){
            for (String key : params.keySet()){
                extString = extString + "&" + key + "=" + params.get(key);
            }
            extString = "?" + extString.substring(1);
        }

        // Continuing the example, "base/x.do?page=2&size=20" becomes
        // "base/x.do?page=2&size=20&os=android&version=1.0.0".
        url = appendClientParams(url + extString, "android", "1.0.0");

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .build();

        // No body is set, so the request builder defaults to GET. The reply is handled by
        // CardHttpCallback on OkHttp's worker thread.
        mOkHttpClient.newCall(request).enqueue(new CardHttpCallback(this, httpResponseHandler));
        return true;
    }

    /**
     * Another name for get.
     */
    public boolean getWithParams(Map<String, String> params, String url, HttpResponseHandler httpResponseHandler) {
        return get(params, url, httpResponseHandler);
    }

    /**
     * 在URL后加上os和version参数
     * @param url
     * @return
     */
    public String appendClientParams(String url, String os, String version){
        // Picks the separator by whether a query already exists. "h/a.do" becomes
        // "h/a.do?os=android&version=1.0.0", and "h/a.do?x=1" becomes
        // "h/a.do?x=1&os=android&version=1.0.0". The values are appended unencoded, and a null url
        // throws NullPointerException.
        if (url.contains("?"))
            url = url + "&os=" + os + "&version=" + version;
        else
            url = url + "?os=" + os + "&version=" + version;

        return url;
    }

}
