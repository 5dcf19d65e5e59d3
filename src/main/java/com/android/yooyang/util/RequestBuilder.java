/*
 * Builds the JSON text of requests sent to the server and turns its decrypted replies into app
 * objects. Each build method fills a fresh JSONObject with a "funcID" naming the server function,
 * usually adds the language and identity fields from putCommonParams, adds its own values, and
 * returns the object's text. A JSONException is only printed, so a partly built request is still
 * returned. Replies enter through parseResponse, which decrypts them, routes failure codes to
 * dialogs and error handlers, and on success dispatches by funcID to the parse helpers. Several
 * helpers share state outside their arguments: the UserSession singleton, AppConfig.cacheKeys
 * (filled by list parsers and read by parseUserMap), and the context stored by getInstance.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.yooyang.adapter.TopicManager;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.data.DataErrorHandler;
import com.android.yooyang.data.DataNetError;
import com.android.yooyang.data.DataResult;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.domain.ActorItem;
import com.android.yooyang.domain.BannerInfo;
import com.android.yooyang.domain.FeatureItem;
import com.android.yooyang.domain.UserNum;
import com.android.yooyang.domain.VideoInfo;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.domain.card.ResponseCard;
import com.android.yooyang.domain.card.SimpleDynamic;
import com.android.yooyang.domain.label.ChannelInfo;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.domain.user.NewRecommendUser;
import com.android.yooyang.domain.user.UserRegisterTime;
import com.android.yooyang.domain.user.VipUser;
import com.android.yooyang.lvb.list.ListEventMarker;
import com.android.yooyang.protocal.request.JsonParser;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.QAInfo;
import com.google.gson.Gson;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.xabber.android.data.Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance serves every caller. Apart from the context and preferences fields it keeps
 * no state between calls, so results depend on the arguments plus the singletons the methods read
 * or write, such as UserSession, AppConfig, LocationUtil and Application.
 */
public class RequestBuilder {
    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static RequestBuilder instance;
    /**
     * Log tag passed to LogUtil.warn when a full profile reply has no isToBlack key.
     */
    private static final String TAG = "ha";
    /**
     * Overwritten by every getInstance call, so it holds the context of the most recent caller.
     * Calls of getInstance(null), including those made inside parseDeadBanner and parseTopic, set
     * it to null. parseUserDetail, parseUserDetailItem, parseUserMap, handleRemindInfo and the ban
     * dialog in parseResponse read it.
     */
    private Context context;
    /**
     * Reassigned from the "young" preferences file each time putCommonParams runs; only that
     * method reads it.
     */
    private SharedPreferences preferences;
    /**
     * Server function ids. Builders send the same numbers as decimal text under "funcID", either
     * through these constants or as literals. parseResponse switches on the funcID of a successful
     * reply to pick a parser; an id with no case in that switch makes a successful reply come back
     * as "true".
     */
    public static final int FUNC_ID_1 =1;
    public static final int FUNC_ID_5 =5;
    public static final int FUNC_ID_9 =9;
    public static final int FUNC_ID_12 =12;
    public static final int FUNC_ID_15 =15;
    public static final int FUNC_ID_16 =16;
    public static final int FUNC_ID_17 =17;
    public static final int FUNC_ID_19 =19;
    public static final int FUNC_ID_21 =21;
    public static final int FUNC_ID_20100 =20100;
    public static final int FUNC_ID_20120 =20120;
    public static final int FUNC_ID_20130 =20130;
    public static final int FUNC_ID_20140 =20140;
    public static final int FUNC_ID_20150 =20150;
    public static final int FUNC_ID_20160 =20160;
    public static final int FUNC_ID_20170 =20170;
    public static final int FUNC_ID_20200 =20200;
    public static final int FUNC_ID_20220 =20220;
    public static final int FUNC_ID_20230 =20230;
    public static final int FUNC_ID_20240 =20240;
    public static final int FUNC_ID_20250 =20250;
    public static final int FUNC_ID_20260 =20260;
    public static final int FUNC_ID_20300 =20300;
    public static final int FUNC_ID_20320 =20320;
    public static final int FUNC_ID_20330 =20330;
    public static final int FUNC_ID_20340 =20340;
    public static final int FUNC_ID_20360 =20360;
    public static final int FUNC_ID_20400 =20400;
    public static final int FUNC_ID_20420 =20420;
    public static final int FUNC_ID_20430 =20430;
    public static final int FUNC_ID_20440 =20440;
    public static final int FUNC_ID_20460 =20460;
    public static final int FUNC_ID_20500 =20500;
    public static final int FUNC_ID_20520 =20520;
    public static final int FUNC_ID_20530 =20530;
    public static final int FUNC_ID_20540 =20540;
    public static final int FUNC_ID_20560 =20560;
    public static final int FUNC_ID_20620 =20620;
    public static final int FUNC_ID_20630 =20630;
    public static final int FUNC_ID_20640 =20640;
    public static final int FUNC_ID_20660 =20660;
    public static final int FUNC_ID_20700 =20700;
    public static final int FUNC_ID_20720 =20720;
    public static final int FUNC_ID_20740 =20740;
    public static final int FUNC_ID_20800 =20800;
    public static final int FUNC_ID_20840 =20840;
    public static final int FUNC_ID_20860 =20860;
    public static final int FUNC_ID_20900 =20900;
    public static final int FUNC_ID_21000 =21000;
    public static final int FUNC_ID_21100 =21100;
    public static final int FUNC_ID_21200 =21200;
    public static final int FUNC_ID_21240 =21240;
    public static final int FUNC_ID_21300 =21300;
    public static final int FUNC_ID_21400 =21400;
    public static final int FUNC_ID_21500 =21500;
    public static final int FUNC_ID_21600 =21600;
    public static final int FUNC_ID_21700 =21700;
    public static final int FUNC_ID_21800 =21800;
    public static final int FUNC_ID_21900 =21900;
    public static final int FUNC_ID_22000 =22000;
    public static final int FUNC_ID_22100 =22100;
    public static final int FUNC_ID_28 =28;
    public static final int FUNC_ID_30110 =30110;
    public static final int FUNC_ID_30310 =30310;
    public static final int FUNC_ID_30410 =30410;
    public static final int FUNC_ID_30510 =30510;
    public static final int FUNC_ID_30610 =30610;
    public static final int FUNC_ID_31020 =31020;
    public static final int FUNC_ID_20101 =20101;
    public static final int FUNC_ID_35 =35;
    public static final int FUNC_ID_20600 =20600;
    public static final int FUNC_ID_36 =36;
    public static final int FUNC_ID_37 =37;
    public static final int FUNC_ID_38 =38;
    public static final int FUNC_ID_40 =40;
    public static final int FUNC_ID_42 =42;
    public static final int FUNC_ID_43 =43;
    public static final int FUNC_ID_45 =45;
    public static final int FUNC_ID_48 =48;
    public static final int FUNC_ID_51 =51;
    public static final int FUNC_ID_54 =54;
    private static final String MD5_ALGORITHM = "MD5";
    /**
     * Selectors for buildUserFilterRequest: TYPE_TWO sends funcID 16 and TYPE_ONE sends funcID 17.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * Returns the shared builder, creating it lazily, and stores the passed context on it even
     * when that context is null. Call it with a real context before using a parse method that
     * hands the context to UserSession or to a dialog.
     */
    public static RequestBuilder getInstance(Context context) {

        if (instance == null) {
            instance = new RequestBuilder();
        }
        // The context is stored on every call, not only at creation, so a later getInstance(null)
        // clears a context that an earlier caller set.
        instance.context = context;
        return instance;
    }


    /**
     * Copies userID, deviceID, token and the password cipher from a login or register reply into
     * the UserSession singleton; parseResponse calls it for funcIDs 1 and 5. optString turns a
     * missing key into "", so a reply without one of these keys blanks the stored value instead of
     * keeping the old one.
     */
    public void saveUserInfo(JSONObject result) throws JSONException {
        UserSession.getInstance(null).userId = result.optString("userID");
        UserSession.getInstance(null).deviceId = result.optString("deviceID");
        UserSession.getInstance(null).token = result.optString("token");
        UserSession.getInstance(null).setPasswordCipher(result.optString("userPwdCipher"));
    }

    /**
     * Performs the same copy as saveUserInfo but returns the reply, so parseResponse can hand the
     * whole object back after a third-party login (funcID 20150).
     */
    public JSONObject saveUserInfoAndReturn(JSONObject result) throws JSONException {
        UserSession.getInstance(null).userId = result.optString("userID");
        UserSession.getInstance(null).deviceId = result.optString("deviceID");
        UserSession.getInstance(null).token = result.optString("token");
        UserSession.getInstance(null).setPasswordCipher(result.optString("userPwdCipher"));

        return result;
    }

    /**
     * 构建注册请求信息
     *
     * @param email
     * @param pwd
     * @param nickname 昵称
     * @return Json字符串
     */
    public String buildRegisterRequest(String email, String pwd, String nickname, String umengToken,
                                       String registCode) {
        // Register request (funcID 1). It does not call putCommonParams, so no userID, deviceID,
        // token or saved-language lang is sent. Instead it sends the device and network fields
        // held by UserSession plus the app version. parseResponse routes a successful reply to
        // saveUserInfo, which stores the new identity.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "1");
            object.put("userEmail", email);
            object.put("userPwd", pwd);
            object.put("userName", nickname);
            // The "type" value is fixed at "1" here and in the other login builders.
            object.put("type", "1");
            object.put("flat", UserSession.getInstance(null).clientType);
            object.put("imei", UserSession.getInstance(null).imei);
            // The MAC address goes under "openID" here, whereas buildLoginRequest2 and
            // buildThirdPartyLoginRequest send it under "mac".
            object.put("openID", UserSession.getInstance(null).macAddress);
            object.put("mnc", UserSession.getInstance(null).mobileNetworkCode);
            object.put("mcc", UserSession.getInstance(null).mobileCountryCode);
            object.put("lang", UserSession.getInstance(null).locale);
            object.put("cellid", UserSession.getInstance(null).cellId);
            object.put("lac", UserSession.getInstance(null).locationAreaCode);
            object.put("version", AppConfig.versionTag);
            // JSONObject.put removes the key when the value is null, so a null push token or
            // invite code leaves that key out rather than sending a null value.
            object.put("umengToken", umengToken);
            object.put("inviteCode", registCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Sends a push token as funcID 20620 together with the usual identity fields; parseResponse
     * answers a successful reply with "true".
     */
    public String buildUmengTokenRequest(String umengToken) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20620");
            putCommonParams(object);
            object.put("umengToken", umengToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建登陆请求信息
     *
     * @param email 邮箱
     * @param pwd   密码
     * @return Json字符串
     */
    public String buildLoginRequest(String email, String pwd, String umengToken, String xiaomiToken) {
        // Reuses the register builder with an empty nickname and invite code, so this login goes
        // out as funcID 1 with type "1". A successful reply is stored through saveUserInfo exactly
        // like a registration.
        return buildRegisterRequest(email, pwd, "", umengToken, "");
    }

    /**
     * Email and password login as funcID 5. email must not be null: equals is called on it, and
     * only JSONException is caught, so a null email throws out of the method.
     */
    public String buildLoginRequest2(String email, String pwd,String shumeiDeviceId) {

        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "5");
            object.put("userEmail", email);
            object.put("userPwd", pwd);
            object.put("type", "1");
            object.put("shumeiDeviceId",shumeiDeviceId);
            // 已登录过的账号只带上用户ID和设备ID
            if (email.equals(UserSession.getInstance(null).email)) {

                object.put("userID", UserSession.getInstance(null).userId);
                object.put("deviceID", UserSession.getInstance(null).deviceId);

                object.put("version", AppConfig.versionTag);
            } else {

                object.put("flat", UserSession.getInstance(null).clientType);
                object.put("imei", UserSession.getInstance(null).imei);
                object.put("mac", UserSession.getInstance(null).macAddress);
                object.put("mnc", UserSession.getInstance(null).mobileNetworkCode);
                object.put("mcc", UserSession.getInstance(null).mobileCountryCode);
                object.put("lang", UserSession.getInstance(null).locale);
                object.put("cellid", UserSession.getInstance(null).cellId);
                object.put("lac", UserSession.getInstance(null).locationAreaCode);
                object.put("version", AppConfig.versionTag);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 第三方登录
     *
     * @return
     */
    public String buildThirdPartyLoginRequest(int type, String token, String userId, String wxUnionId,
                                              int flag,String shumeiId) {
        // Third-party login (funcID 20150). Email and password are sent empty; identity comes from
        // the platform token and the third-party user id instead. parseResponse runs
        // saveUserInfoAndReturn on a successful reply, storing the session fields and returning
        // the reply object.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20150));
            object.put("userEmail", "");
            object.put("userPwd", "");
            object.put("type", "1");

            object.put("flat", UserSession.getInstance(null).clientType);
            object.put("imei", UserSession.getInstance(null).imei);
            object.put("mac", UserSession.getInstance(null).macAddress);
            object.put("mnc", UserSession.getInstance(null).mobileNetworkCode);
            object.put("mcc", UserSession.getInstance(null).mobileCountryCode);
            object.put("lang", UserSession.getInstance(null).locale);
            object.put("cellid", UserSession.getInstance(null).cellId);
            object.put("lac", UserSession.getInstance(null).locationAreaCode);
            object.put("version", AppConfig.versionTag);

            // The push token is read from CommonUtil rather than passed in by the caller.
            object.put("umengToken", CommonUtil.getDeviceToken());
            object.put("authPlatForm", type);
            object.put("accessToken", token);
            object.put("thirdPartyUID", userId);
            // The union id key is added only when non-empty, so an empty or null id sends no such
            // key at all.
            if(!TextUtils.isEmpty(wxUnionId))
                object.put("wxunionid", wxUnionId);
            object.put("registerFlag", flag);
            object.put("shumeiDeviceId",shumeiId);
            // "channel" is a fixed literal, not a parameter.
            object.put("channel","huawei");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建修改密码的请求
     *
     * @return Json字符串
     */
    public String buildChangePasswordRequest(String newPwd) {
        // Delegates with an empty second argument, so newUserPwdCipher is sent as "".
        return buildChangePasswordRequest2(newPwd, "");
    }

    /**
     * Password change as funcID 11 with the usual identity fields. The new password is written
     * under both newUserPwd and userPwd, and the second argument is sent under newUserPwdCipher.
     * funcID 11 has no case in parseResponse, so success comes back as "true".
     */
    public String buildChangePasswordRequest2(String newPwd, String oldPwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "11");
            putCommonParams(object);

            object.put("newUserPwd", newPwd);
            object.put("userPwd", newPwd);
            object.put("newUserPwdCipher", oldPwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建首页的请求
     *
     * @param sex   性别
     * @param age   年龄
     * @param want  找人
     * @param start 页码
     * @return
     */
    public String buildUserFilterRequest(int type, String online, String sex, String area,
                                         String age, String constellation, String want,
                                         String start, String offset, String cityCode,String isNew) {
        // User list filter. type chooses the function id. TYPE_TWO gives funcID 16, whose reply
        // parseResponse turns into DataItems through parseUserListNoPic. TYPE_ONE gives funcID 17,
        // whose reply is returned raw. Any other type leaves "funcID" out entirely.
        JSONObject object = new JSONObject();
        try {
            if (type == TYPE_TWO) {
                object.put("funcID", "16");
            } else if (type == TYPE_ONE) {
                object.put("funcID", "17");
            }

            putCommonParams(object);

            object.put("onLine", online);
            object.put("sexual", sex);

            object.put("field", area);
            object.put("ageRange", age);
            object.put("constellation", constellation);
            object.put("herFind", want);

            // Paging: start is written as "offset" and the offset argument as "number", so despite
            // its name the offset argument is the page size. For example, start "20" and offset
            // "10" are sent as offset "20" and number "10".
            object.put("offset", start);
            object.put("number", offset);

            object.put("cityCode", cityCode);
            object.put("newUser", isNew);
            object.put("newUser", isNew);
            // The current coordinates come from LocationUtil at build time and are sent as decimal
            // strings.
            object.put("latitude", String.valueOf(LocationUtil.getInstance().getLatitude()));
            object.put("longitude", String.valueOf(LocationUtil.getInstance().getLongitude()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Same filter request, but the caller supplies latitude and longitude as strings, and area and
     * newUser are not sent. funcID is chosen from type exactly as in the other overload.
     */
    public String buildUserFilterRequest(int type, String latitude, String longitude, String online, String sex,
                                         String area, String age, String constellation, String want,
                                         String start, String offset, String cityCode) {
        JSONObject object = new JSONObject();
        try {
            if (type == TYPE_TWO) {
                object.put("funcID", "16");
            } else if (type == TYPE_ONE) {
                object.put("funcID", "17");
            }

            putCommonParams(object);

            object.put("onLine", online);
            object.put("sexual", sex);
            object.put("ageRange", age);
            object.put("constellation", constellation);
            object.put("herFind", want);
            object.put("longitude", longitude);
            object.put("latitude", latitude);
            object.put("offset", start);
            object.put("number", offset);
            object.put("cityCode", cityCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Sends only funcID 20160 and the identity fields; parseResponse returns a successful reply
     * unchanged.
     */
    public String buildFunc20160Request() {
        JSONObject object = new JSONObject();
        try {

            object.put("funcID", String.valueOf(FUNC_ID_20160));
            putCommonParams(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建我的附近请求信息
     *
     * @param userId 用户id
     * @return Json字符串
     */
    public String buildNearbyRequest(boolean byId, String userId, String userName, String type,
                                     String sex, String online, String start, String offset) {
        // Nearby search (funcID 40). byId chooses whether findUserID or findUserName is sent, and
        // the other argument is ignored. parseResponse returns a successful reply unchanged.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "40");

            putCommonParams(object);

            if (byId) {
                object.put("findUserID", userId);
            } else {

                object.put("findUserName", userName);
            }

            object.put("latitude", String.valueOf(LocationUtil.getInstance().getLatitude()));
            object.put("longitude", String.valueOf(LocationUtil.getInstance().getLongitude()));
            // putCommonParams already wrote "lang" from the saved language preference. This put
            // replaces it with a fixed value, because a JSONObject keeps one value per key and the
            // later put wins. "flat" is likewise fixed at "2".
            object.put("lang", "china");
            object.put("flat", "2");
            object.put("type", type);

            object.put("offset", start);
            object.put("number", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * User list by type (funcID 12). The reply goes through parseUserItems, which reads listType
     * from the reply to decide how much of each user to keep and refills AppConfig.cacheKeys.
     */
    public String buildSearchRequest2(String listType, String findUID, String offset, String count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "12");
            putCommonParams(object);
            object.put("findUID", findUID);
            object.put("listType", listType);
            object.put("offset", offset);
            object.put("number", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建互动的请求信息
     *
     * @param interActType 互动类型
     * @param actUserId    对方用户id
     * @return 构建好的Json请求字符串
     */
    public String buildInteractRequest(String interActType, String actUserId,
                                       ArrayList<String> picIds, ArrayList<String> picIdsMD5) {
        // Interaction with another user (funcID 27, which parseResponse answers with "true").
        // Picture ids and their MD5s are optional: a null list leaves its key out, while an empty
        // list sends an empty array. The catch takes any Exception, so a runtime failure while
        // building also returns the partial object.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "27");
            putCommonParams(object);
            object.put("actUserID", actUserId);
            object.put("interActType", interActType);
            if (picIds != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < picIds.size(); i++) {
                    array.put(picIds.get(i));
                }
                object.put("picIds", array);
            }
            if (picIdsMD5 != null) {
                object.put("picIdsMD5", new JSONArray(picIdsMD5));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Same funcID 27 request with interActType fixed at "6" and the numeric reason sent as text
     * under spotReason.
     */
    public String buildInteractRequestWithReason(String actUserId, int reason,
                                                 ArrayList<String> picIds, ArrayList<String> picIdsMD5) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "27");
            putCommonParams(object);
            object.put("actUserID", actUserId);
            object.put("interActType", String.valueOf(6));
            if (picIds != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < picIds.size(); i++) {
                    array.put(picIds.get(i));
                }
                object.put("picIds", array);
            }
            if (picIdsMD5 != null) {
                object.put("picIdsMD5", new JSONArray(picIdsMD5));
            }
            object.put("spotReason", String.valueOf(reason));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Sends funcID 27 with no picture keys at all, since both lists are null.
     */
    public String buildInteractRequestNoPics(String interactType, String targetId) {
        return buildInteractRequest(interactType, targetId, (ArrayList<String>) null, (ArrayList<String>) null);
    }

    /**
     * 构建上传图片的请求信息
     *
     * @param content 该字段为Base64的图片二进制
     * @return Json字符串
     */
    public String buildPicUploadRequest(String wxPicMD5, String content, String type, String MD5) {
        // Single upload as funcID 15; parseResponse returns a successful reply unchanged. The
        // first argument is sent under the "length" key. loadTime is the current epoch time in
        // milliseconds as text, and picType is fixed at "jpg".
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "15");
            putCommonParams(object);
            object.put("length", wxPicMD5);
            object.put("loadTime", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            object.put("authType", type);
            object.put("picType", "jpg");
            object.put("MD5", MD5);
            object.put("picFileByte", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * Same funcID 15 upload, marked with sourceType "1" and picType "amr"; no MD5 is sent here.
     */
    public String buildAudioUploadRequest(String wxPicMD5, String content, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "15");
            putCommonParams(object);
            object.put("length", wxPicMD5);
            object.put("picFileByte", content);
            object.put("sourceType", "1");
            object.put("loadTime", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            object.put("authType", type);
            object.put("picType", "amr");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Image fetch by id (funcID 21). parseResponse passes the reply to parseImageDataDirect, which
     * returns the reply's imageData string.
     */
    public String buildPicRequest21(String picId) {

        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21");
            putCommonParams(object);
            object.put("picID", picId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * 21构建查看 缩略图的请求信息
     *
     * @param picId 图片id
     * @return Json字符串
     */
    public String buildThumbnailRequest(String picId) {
        // Same funcID 21 request plus a fixed size value, so the reply is parsed the same way as
        // in buildPicRequest21.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21");
            putCommonParams(object);
            object.put("picID", picId);
            object.put("size", "-100");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建个人主页信息请求
     *
     * @param userId
     * @return
     */
    public String buildFindUserRequest(String userId, String size) {
        // User homepage (funcID 37), asking for the first 12 entries (offset "0", count "12") at
        // the caller's size. parseResponse returns the reply unchanged.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_37));
            putCommonParams(object);
            object.put("findUID", userId);
            object.put("size", size);
            object.put("offset", "0");
            object.put("count", "12");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * Same as buildFindUserRequest with size fixed at "80".
     */
    public String buildFindUserSmallRequest(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_37));
            putCommonParams(object);
            object.put("findUID", userId);
            object.put("size", "80");
            object.put("offset", "0");
            object.put("count", "12");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建个人主页信息请求
     *
     * @param userId
     * @return
     */
    public String buildFindUserRequest54(String userId) {
        // funcID 54 for one user; parseResponse returns only the reply's "version" string, through
        // parseVersion.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "54");
            putCommonParams(object);
            object.put("findUID", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 9 for one user; parseResponse flattens the reply into a string map with
     * parseUserDetail.
     */
    public String buildFindUserRequest9(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "9");
            putCommonParams(object);
            object.put("findUID", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 获取个人主页信息的返回结果
     *
     * @param json
     * @return
     */
    public Map<String, String> parseUserDetail(JSONObject json)
            throws JSONException {
        // Flattens a funcID 9 reply into a String map. Keys read with getString are required: a
        // missing one throws JSONException, which parseResponse catches and turns into "false".
        // Keys guarded by has() are copied only when present, so callers must expect them to be
        // absent from the map.
        Map<String, String> result = new HashMap<String, String>();
        result.put("userName", json.getString("userName"));

        // 查看的是自己时同步本地资料
        if (TextUtils.equals(UserSession.getInstance(null).userId, json.getString("findUID"))) {
            UserSession.getInstance(context).name = json.getString("userName");
            String birth = json.optString("birthday");
            UserSession.getInstance(context).birthday = birth;
            // The age is computed by BitmapUtil from the birthday after its format has been
            // normalized.
            String normalizedBirth = BitmapUtil.normalizeDate(birth);
            int age = BitmapUtil.getAge(normalizedBirth);
            UserSession.getInstance(context).age = age;
            // Province and city are joined with no separator, so "A" and "B" become "AB".
            UserSession.getInstance(context).provinceCity = json.getString("province") + json.getString("city");
            // The session city code is taken from the reply's "sign" value.
            UserSession.getInstance(context).cityCode = json.getString("sign");
            UserSession.getInstance(context).gender = json.getInt("sexual");
        }

        result.put("birthday", json.getString("birthday"));
        result.put("province", json.getString("province"));
        result.put("city", json.getString("city"));
        result.put("sexual", json.getString("sexual"));

        result.put("status", json.getString("status"));

        // 星座信息
        result.put("constellation", json.getString("constellation"));
        result.put("findType", json.getString("findType"));
        result.put("age", json.getString("county"));
        // 认证标志位
        result.put("isVip", json.getString("isVip"));
        result.put("vipUserTypeName", json.getString("vipUserTypeName"));
        result.put("vipTypePicId", json.getString("vipTypePicId"));

        result.put("vipTypePicIdMD5", json.getString("vipTypePicIdMD5"));

        // 距离信息
        if (json.has("distanceDesc")) {
            result.put("distanceDesc", json.getString("distanceDesc"));
        }
        if (json.has("onLineStatus")) {
            // onLineStatus is read as an int and stored as its decimal text; for example, 1
            // becomes "1".
            result.put("onLineStatus", String.valueOf(json.getInt("onLineStatus")));
        }
        if (json.has("findUID")) {
            result.put("findUID", json.getString("findUID"));
        }

        // 是否是尊贵会员
        if (json.has("isMember")) {
            result.put("isMember", json.getString("isMember"));
        }

        return result;
    }


    /**
     * 构建获取个人主页的请求信息
     *
     * @param userId 请求的用户ID
     * @return Json字符串
     */
    public String buildQueryUserRequest2(String userId) {
        // funcID 20360 query for one user; a successful reply is returned unchanged.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20360");
            putCommonParams(object);
            object.put("queryUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * funcID 20330 query for one user; a successful reply is returned unchanged.
     */
    public String buildQueryUserRequest(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20330");
            putCommonParams(object);
            object.put("queryUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 22100 for a user's dynamics. parseResponse builds a SimpleDynamic from the reply's
     * title, postedPicId and optional videoPicUrl.
     */
    public String buildDynamicUserRequest(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "22100");
            putCommonParams(object);
            object.put("dynamicUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 43 for a target user. The identity fields are put by hand, so unlike putCommonParams
     * no "lang" is sent. parseResponse turns the reply into a UserNum through parseUserNum.
     */
    public String buildFindUserDetailRequest(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "43");
            object.put("findUID", userId);
            object.put("userID", UserSession.getInstance(null).userId);
            object.put("deviceID", UserSession.getInstance(null).deviceId);
            object.put("token", UserSession.getInstance(null).token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20170. The first argument is sent under "keyword", and offset and count are sent as
     * decimal strings. The reply is returned unchanged.
     */
    public String buildPostedListCount(String findUid, int offset, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20170");
            putCommonParams(object);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
            object.put("keyword", findUid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The search of keyword (funcID 20170).
     */
    public String buildSearchRequest(String keyword, int offset, int count) {
        return buildPostedListCount(keyword, offset, count);
    }

    /**
     * 构建标签请求信息Json字符串
     *
     * @return Json字符串
     */
    public String buildTagRequestList(List<String> choiceItems) {
        // Tag selection (funcID 25). Each choice is a zero-based index string that is parsed and
        // shifted up by one, so "0" goes out as tagID "1"; "length" carries the list size. A
        // non-numeric choice throws NumberFormatException, and a null list throws
        // NullPointerException. Neither is taken by the JSONException catch, so both leave the
        // method.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("funcID", "25");
            putCommonParams(object);
            object.put("length", "" + choiceItems.size());
            for (int i = 0; i < choiceItems.size(); i++) {
                JSONObject next = new JSONObject();
                next.put("tagID", "" + (Integer.valueOf(choiceItems.get(i)).intValue() + 1));
                array.put(next);
            }
            object.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Single tag update as funcID 26: a one-element list holding the id and value, with length
     * "1".
     */
    public String buildTagRequest2(int tagId, String tagValue) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("funcID", "26");
            putCommonParams(object);
            object.put("length", String.valueOf(1));
            JSONObject obj = new JSONObject();
            obj.put("id", String.valueOf(tagId));
            obj.put("value", tagValue);
            array.put(obj);
            object.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建通过id列表的查找的json
     *
     * @param ids
     * @return
     */
    public String buildUserIdsRequest(String[] ids) {
        // Batch user lookup (funcID 51) with size fixed at "160". Each id becomes a {userID}
        // object in "list", and "length" carries the count. The reply is returned unchanged.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("funcID", "51");
            putCommonParams(object);
            object.put("length", String.valueOf(ids.length));
            for (int i = 0; i < ids.length; i++) {
                JSONObject obj = new JSONObject();
                obj.put("userID", ids[i]);
                array.put(obj);
            }
            object.put("list", array);
            object.put("size", "160");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Same funcID 51 lookup with the size supplied by the caller.
     */
    public String buildUserIdsRequestWithSize(String[] ids, String size) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("funcID", "51");
            putCommonParams(object);
            object.put("length", String.valueOf(ids.length));
            for (int i = 0; i < ids.length; i++) {
                JSONObject obj = new JSONObject();
                obj.put("userID", ids[i]);
                array.put(obj);
            }
            object.put("list", array);
            object.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Profile details as funcID 2301. job 1 sends grade; any other job sends jobtitle. birthday is
     * sent only when positive, and the origin only when non-empty. The catch takes any Exception.
     * funcID 2301 has no case in parseResponse, so success is "true".
     */
    public String buildSignupInfoRequest(int job, String realName, String school,
                                         String specialty, String grade, String position, int sex, long birthday, String orgin) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "2301");
            putCommonParams(object);
            object.put("userName", realName);
            object.put("school", school);
            object.put("major", specialty);
            if (job == 1) {
                object.put("grade", grade);
            } else {
                object.put("jobtitle", position);
            }
            object.put("sex", "" + sex);
            if (birthday > 0) {
                object.put("birthday", "" + birthday);
            }
            if (!TextUtils.isEmpty(orgin)) {
                object.put("sign", orgin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Alias that builds the same funcID 2301 request from the same arguments.
     */
    public String buildUserInfoRequest(int job, String realName, String school,
                                       String specialty, String grade, String position, int sex, long birthday, String orgin) {
        return buildSignupInfoRequest(job, realName, school, specialty, grade, position, sex, birthday, orgin);
    }

    /**
     * Error report (funcID 38) with the current coordinates. putCommonParams runs before funcID is
     * put here; key order does not matter in a JSONObject, so the result has the same shape as the
     * other builders.
     */
    public String buildErrorReportRequest(String errorType) {
        JSONObject object = new JSONObject();
        try {
            putCommonParams(object);
            object.put("funcID", "38");
            object.put("latitude", String.valueOf(LocationUtil.getInstance().getLatitude()));
            object.put("longitude", String.valueOf(LocationUtil.getInstance().getLongitude()));
            object.put("errorCode", errorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20520 with the posting id and a numeric type sent as text; parseResponse answers
     * success with "true".
     */
    public String buildVisibilityRequest(String postedSetId, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20520));
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * funcID 20260 with the question text; it has no case in parseResponse, so success is "true".
     */
    public String buildQuestionRequest(String question) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20260));
            putCommonParams(object);
            object.put("question", question);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 8 with only the email: no identity fields and no "lang", since putCommonParams is not
     * called.
     */
    public String buildEmailRequest(String userEmail){

        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "8");
            object.put("userEmail", userEmail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Notification switches as funcID 32, read by position from args[0] to args[4]. args must hold
     * at least five entries; a shorter array throws ArrayIndexOutOfBoundsException, which the
     * JSONException catch does not take.
     */
    public String buildMessageSettingRequest(String[] args) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "32");
            putCommonParams(object);
            object.put("messageInfo", args[0]);
            object.put("helloInfo", args[1]);
            object.put("followInfo", args[2]);
            object.put("communityInfo", args[3]);
            object.put("communityEnjoy", args[4]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 2401 with the sign value; success is "true" because parseResponse has no case for it.
     */
    public String buildSignRequest(String sign) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "2401");
            putCommonParams(object);
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 动态评论
     *
     * postedSetId	动态ID
     * commentId	被回复的评论ID
     * commentUserName	被回复者姓名
     * content	回复内容
     * picLength	图片个数
     * picIds	图片ID的数组
     * picIdsMD5	图片对应的MD5值
     */
    public String buildCommentPostRequest(String postedSetId, String commentId, String name, String content,
                                          String picLength, ArrayList<String> picIds, ArrayList<String> picIdsMD5,int isAnonymous) {
        // Comment on a posting (funcID 20300); parseResponse returns the reply's "total" as an int
        // through parseTotal. picIds must be non-null, because its size is read directly. The MD5
        // list may be null or empty, in which case an empty array is sent, so both picture keys
        // are always present. isAnonymous is sent as a number.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20300");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("commentId", commentId);
            object.put("commentUserName", name);
            object.put("content", content);
            object.put("picLength", picLength);
            JSONArray array = new JSONArray();
            for (int i = 0; i < picIds.size(); i++) {
                array.put(picIds.get(i));
            }
            object.put("picIds", array);
            JSONArray emptyMD5 = new JSONArray();
            object.put("picIdsMD5", picIdsMD5 != null && picIdsMD5.size() > 0 ? new JSONArray(picIdsMD5) : emptyMD5);
            object.put("isAnonymous", isAnonymous);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Creates a posting (funcID 20100); parseResponse returns the new postedSetId. picIds must be
     * non-null, while a null or empty MD5 list and null topics both become empty arrays. shareAuth
     * is sent as "1" or "0", and topic ids are sent as strings.
     */
    public String buildPostRequestWithVideo(String postedId, String channelId, String title, String content, String picLength,
                                            ArrayList<String> picIds, ArrayList<String> picIdsMD5, boolean shareAuth, ArrayList<Topic> topicIds, VideoInfo videoInfo) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray array2 = new JSONArray();
        try {
            object.put("funcID", "20100");
            putCommonParams(object);
            object.put("postedId", postedId);
            object.put("title", title);
            object.put("content", content);
            object.put("picLength", picLength);
            object.put("channelId", channelId);

            object.put("shareAuth", shareAuth ? "1" : "0");

            for (int i = 0; i < picIds.size(); i++) {
                array.put(picIds.get(i));
            }
            object.put("picIds", array);
            JSONArray emptyMD5 = new JSONArray();
            object.put("picIdsMD5", picIdsMD5 != null && picIdsMD5.size() > 0 ? new JSONArray(picIdsMD5) : emptyMD5);
            if (topicIds != null) {
                for (Topic topic : topicIds) {
                    array2.put(String.valueOf(topic.get_id()));
                }
            }
            object.put("topicIds", array2);
            // The video fields are sent only when a video is attached; without one the keys are
            // absent rather than empty.
            if(videoInfo!=null){
                object.put("videoPicUrl", videoInfo.getThumbnail());
                object.put("videoId", videoInfo.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Alias that builds the same funcID 20100 request from the same arguments.
     */
    public String buildCreateCardParams(String postedId, String channelId, String title, String content, String picLength,
                                        ArrayList<String> picIds, ArrayList<String> picIdsMD5, boolean shareAuth, ArrayList<Topic> topicIds, VideoInfo videoInfo) {
        return buildPostRequestWithVideo(postedId, channelId, title, content, picLength, picIds, picIdsMD5, shareAuth, topicIds, videoInfo);
    }

    /**
     * Same funcID 20100 posting without a title or video. Here topicIds is iterated without a null
     * check, so unlike in buildPostRequestWithVideo it must be non-null; a NullPointerException
     * would escape the JSONException catch.
     */
    public String buildPostRequest2(String postedId, String channelId, String content, String picLength,
                                    ArrayList<String> picIds, ArrayList<String> picIdsMD5, boolean shareAuth, ArrayList<Topic> topicIds) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray array2 = new JSONArray();
        try {
            object.put("funcID", "20100");
            putCommonParams(object);
            object.put("postedId", postedId);
            object.put("content", content);
            object.put("picLength", picLength);
            object.put("channelId", channelId);

            object.put("shareAuth", shareAuth ? "1" : "0");

            for (int i = 0; i < picIds.size(); i++) {
                array.put(picIds.get(i));
            }
            object.put("picIds", array);
            JSONArray emptyMD5 = new JSONArray();
            object.put("picIdsMD5", picIdsMD5 != null && picIdsMD5.size() > 0 ? new JSONArray(picIdsMD5) : emptyMD5);
            for (Topic topic : topicIds) {
                array2.put(String.valueOf(topic.get_id()));
            }
            object.put("topicIds", array2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * Posting without topics or video; the delegate sends topicIds as an empty array and leaves
     * the video keys out.
     */
    public String buildPostRequest(String postedId, String channelId, String title, String content, String picLength,
                                   ArrayList<String> picIds, ArrayList<String> picIdsMD5, boolean shareAuth) {
        return buildPostRequestWithVideo(postedId, channelId, title, content, picLength, picIds, picIdsMD5, shareAuth, null, null);
    }


    /**
     * Edits a posting (funcID 20200, success "true"). Unlike the create builders, picIds may be
     * null here. Both picture keys are always sent, as empty arrays when there is nothing to send.
     */
    public String buildEditPostRequest(String postedSetId, String channelId, String title, String content, String picLength,
                                       ArrayList<String> picIds, ArrayList<String> picIdsMD5) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray array2 = new JSONArray();
        try {
            object.put("funcID", "20200");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("content", content);
            object.put("picLength", picLength);
            if (picIds != null && picIds.size() > 0) {
                for (int i = 0; i < picIds.size(); i++) {
                    array.put(picIds.get(i));
                }
            }
            object.put("picIds", array);
            object.put("picIdsMD5", picIdsMD5 != null && picIdsMD5.size() > 0 ? new JSONArray(picIdsMD5) : array2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 35 for a user's answers; parseResponse keeps only selected answer ids through
     * parseQuestionAnswers.
     */
    public String buildQuestionAndAnswerRequest(String findUid) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "35");
            putCommonParams(object);
            object.put("findUID", findUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The questions and answers of findUid (funcID 35).
     */
    public String buildFindUidRequest(String findUid) {
        return buildQuestionAndAnswerRequest(findUid);
    }

    /**
     * funcID	20240
     content	动态内容
     picIds	动态图片ID的数组（可选）
     picIdsMD5	图片对应的MD5值
     */
    public String buildContentRequest(String content, ArrayList<String> picIds, ArrayList<String> picIdsMD5){
        // Short posting (funcID 20240, success "true") sent with the current coordinates. Picture
        // keys are left out when their list is null or empty, whereas the create and edit builders
        // send empty arrays.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONArray array2 = new JSONArray();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20240));
            putCommonParams(object);
            object.put("content", content);

            if (picIds != null && picIds.size() > 0) {
                for (int i = 0; i < picIds.size(); i++) {
                    array.put(picIds.get(i));
                }
                object.put("picIds", array);
            }
            if (picIdsMD5 != null && picIdsMD5.size() > 0) {
                object.put("picIdsMD5", new JSONArray(picIdsMD5));
            }
            object.put("longitude", String.valueOf(LocationUtil.getInstance().getLongitude()));
            object.put("latitude", String.valueOf(LocationUtil.getInstance().getLatitude()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }



    /**
     * 获取动态id
     *
     * @param object
     * @return
     */

    public String parsePostedSetId(JSONObject object) throws JSONException {
        // Reads the id of a newly created posting; a reply without postedSetId throws
        // JSONException, which parseResponse turns into "false".
        String postedSetId = object.getString("postedSetId");

        return postedSetId;
    }

    /**
     * funcID 20720 for one posting; success is "true".
     */
    public String buildPostedSetIdRequest(String postedSetId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20720");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 构建获取动态列表的请求信息
     *
     * @param start
     * @param offset
     * @return
     */
    public String buildPostedListRequest(int start, int offset, boolean isDynamicHeader, boolean isRecommend) {
        // Posting list (funcID 20130), returned unchanged by parseResponse. start is sent as
        // "offset" and the offset argument as "count". isStat is "1" when isDynamicHeader is true.
        // isRecommend is sent, as the number 1, only when requested.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20130");
            putCommonParams(object);
            object.put("offset", String.valueOf(start));
            object.put("count", String.valueOf(offset));
            object.put("isStat", isDynamicHeader ? "1" : "0");
            if(isRecommend){
                object.put("isRecommend",1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String buildPostedListRequest(int start, int offset, boolean isDynamicHeader) {
        // Overload that never sends isRecommend.
        return buildPostedListRequest(start, offset, isDynamicHeader, false);
    }

    /**
     * funcID	20420
     offset	抓取起始位置
     count	抓取条数
     */
    public String buildFunc20420Request(int start,int offset) {
        // Card list (funcID 20420); parseResponse builds CommonCardItems through
        // parseCardItemsFromPostedList. offset and count are put as JSON numbers here, whereas
        // buildFunc20420Request2 sends them as strings.
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20420");
            putCommonParams(object);
            object.put("offset", start);
            object.put("count", offset);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    /**
     * Same funcID 20420 list with a type filter, and with the paging values sent as strings.
     */
    public String buildFunc20420Request2(int start,int offset,String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20420");
            putCommonParams(object);
            object.put("type",type);
            object.put("offset", String.valueOf(start));
            object.put("count", String.valueOf(offset));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Returns null when postedSetList is missing or empty, so callers must null-check. Otherwise
     * the recommended cards, all typed 6, come first and the ordinary postings follow. Each list
     * is paired by index with its own picture id array (recommendPicIds or userPicIds), which must
     * be at least as long as the list or getString throws.
     */
    public ArrayList<CommonCardItem> parsePostedSetCards(JSONObject result) throws JSONException {
        // optString gives the list's JSON text whether the server sent an array or a string, and
        // new JSONArray re-parses that text.
        String postedSetList = result.optString("postedSetList");
        if(TextUtils.isEmpty(postedSetList)){
            return null;
        }
        ArrayList<CommonCardItem> cards = new ArrayList<>();

        String recommendList = result.optString("recommendList");

        if(!TextUtils.isEmpty(recommendList)){
            fillCardsSimpleByPicIds(cards, new JSONArray(recommendList), parsePicIdsArray(result, "recommendPicIds"));
        }

        fillCardItems(cards, new JSONArray(postedSetList), parsePicIdsArray(result, "userPicIds"));

        return cards;
    }

    /**
     * 解析列表信息
     *
     * @param object
     * @return
     * @throws JSONException
     */
    public List<DataItem> parseDataItemList(JSONObject object) throws JSONException {

        // Turns a list reply (used for funcID 21900) into DataItems. Returns an empty list when
        // length or list is missing. Per-user keys read with getString or getInt are required; a
        // missing one aborts the whole parse with JSONException.
        List<DataItem> result = new ArrayList<DataItem>();
        if (object.has("length") && object.has("list")) {

            int size = Integer.valueOf(object.getString("length"));//个数
            JSONArray list = new JSONArray(object.getString("list"));//列表
            JSONArray picIds = parsePicIdsArray(object, "listPic");

            // The server's length is clamped to the real list size, so length "10" with seven
            // entries yields seven items. listPic must still hold an entry for each of them.
            if (list.length() < size) {
                size = list.length();
            }
            for (int i = 0; i < size; i++) {

                JSONObject person = list.getJSONObject(i);//单个信息

                DataItem item = new DataItem();
                item.mBaseInfo = item.new BaseUserInfo(
                        person.getString("userID"),
                        person.getString("status"),
                        null,
                        person.getString("userName"),
                        null,
                        person.getString("sexual"),
                        person.getString("age"),
                        person.optString("birthday"),
                        person.getString("constellation"),
                        null, null, person.getString("sign"));
                item.mBaseInfo.setUserPid(picIds.getString(i));
                item.mSocialInfo = item.new SocialInfo(
                        "",
                        person.getString("distanceDesc"),
                        person.getString("latestTime"),
                        person.getString("focusNum"),
                        null, null, null, null, null, null, null, person.getString("commonFlagCount"));
                item.mBaseInfo.followNum = person.getInt("followNum");

                // 设置尊贵会员
                if(person.optInt("isMember") == 1)
                {
                    item.mBaseInfo.setIsMember(true);
                }else{
                    item.mBaseInfo.setIsMember(false);
                }
                item.mBaseInfo.isMaxVip = person.optInt("isMaxVip");
                item.mBaseInfo.memberLevel = person.optInt("memberLevel");
                result.add(item);

            }


        }

        return result;
    }

    /**
     * Builds DataItems from a user list whose head picture sits inside each entry. A JSONException
     * anywhere is printed and the items parsed so far are returned, so a bad entry truncates the
     * list instead of failing it.
     */
    public ArrayList<DataItem> parseDataItemsWithHead(JSONObject result) throws JSONException {
        ArrayList<DataItem> dataItems = new ArrayList<>();
        try {
            if (!result.has("length") || !result.has("list")) {
                return dataItems;
            }
            int userNum = Integer.valueOf(result.getString("length"));//个数
            JSONArray userArray = new JSONArray(result.getString("list"));//列表
            parsePicIdsArray(result, "listPicWithSize");
            // The loop uses the server's length without clamping it to the array. A length larger
            // than the array ends in a JSONException, caught below, after the earlier items were
            // already added.
            for (int i = 0; i < userNum; i++) {
                JSONObject temp = userArray.getJSONObject(i);//单个信息
                String picId;
                if (temp.has("userHeadPic")) {
                    // The head picture id gets ",0_0_0" appended, so "abc" becomes "abc,0_0_0". An
                    // entry without userHeadPic gets an empty id and a warning log.
                    picId = temp.getString("userHeadPic") + ",0_0_0";
                } else {
                    LogHelper.warn("没有userHeadPic" + temp.getString("userID"), new Object[0]);
                    picId = "";
                }
                // 跳过无头像或被拉黑的用户
                if (BitmapUtil.isPlaceholder(picId, "0_0_0") ||
                        (temp.has("isBlack") && temp.getInt("isBlack") == 1)) {
                    continue;
                }
                // focusNum defaults to "0" and commonFlagCount to "" when the entry lacks them.
                String focusNum = "0";
                if (temp.has("focusNum")) {
                    focusNum = temp.getString("focusNum");
                }
                String commonFlagCount = "";
                if(temp.has("commonFlagCount")){
                    commonFlagCount = temp.getString("commonFlagCount");
                }
                DataItem item = new DataItem();
                item.mBaseInfo = item.new BaseUserInfo(
                        temp.getString("userID"),
                        temp.getString("status"),
                        null,
                        temp.getString("userName"),
                        null,
                        temp.getString("sexual"),
                        temp.getString("age"),
                        temp.optString("birthday"),
                        temp.getString("constellation"),
                        null,
                        null,
                        temp.getString("sign"));
                item.mSocialInfo = item.new SocialInfo(
                        temp.getString("online"),
                        temp.getString("distanceDesc"),
                        temp.getString("latestTime"),
                        focusNum,
                        null, null, null, null, null, null, null,commonFlagCount);

                if (temp.has("school")) {
                    item.mBaseInfo.setSchool(temp.getString("school"));
                }

                if (temp.has("major")) {
                    item.mBaseInfo.setMajor(temp.getString("major"));
                }

                if (temp.has("grade")) {
                    item.mBaseInfo.setGrade(temp.getString("grade"));
                }

                if (temp.has("jobTitle")) {
                    item.mBaseInfo.setJobTitle(temp.getString("jobTitle"));
                }

                if (temp.has("onLineStatus")) {
                    item.mSocialInfo.setOnLineStatus(temp.getInt("onLineStatus"));//是否在线
                }

                item.mBaseInfo.setUserPid(picId);
                if(temp.has("followNum")){
                    item.mBaseInfo.followNum = temp.getInt("followNum");
                }
                if(temp.has("hasCommunityDynamic")){
                    item.mBaseInfo.setHasCommunityNum("1".equals(temp.getString("hasCommunityDynamic")));
                }
                if(temp.has("hasResponse")){
                    item.mBaseInfo.setHasResponse("1".equals(temp.getString("hasResponse")));
                }

                // 设置尊贵会员
                if(temp.has("isMember"))
                {
                    // Unlike the other list parsers, the member flag is set only when isMember
                    // exists, so an absent key leaves the DataItem default in place.
                    if(1  == temp.optInt("isMember"))
                        item.mBaseInfo.setIsMember(true);
                    else
                        item.mBaseInfo.setIsMember(false);
                }
                item.mBaseInfo.isMaxVip = temp.optInt("isMaxVip");
                item.mBaseInfo.memberLevel = temp.optInt("memberLevel");
                dataItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataItems;
    }

    /**
     * Parses a list reply without pictures (funcID 16). As a side effect, AppConfig.cacheKeys is
     * replaced with the user ids in list order. parseUserMap later pairs those ids by index with
     * picture ids, so both calls must refer to the same list. Only id, sex, online state and
     * distance are kept for each user.
     */
    public List<DataItem> parseUserListNoPic(JSONObject result) throws JSONException {
        List<DataItem> items = new ArrayList<>();
        JSONArray array = new JSONArray(result.getString("list"));//列表
        int length = array.length();
        AppConfig.cacheKeys  = new String[length];
        for (int i = 0; i < length; i++) {
            JSONObject person = array.getJSONObject(i);//单个信息
            DataItem item = new DataItem();
            String pic = person.getString("userID");
            AppConfig.cacheKeys[i] = pic;
            item.mBaseInfo = item.new BaseUserInfo(
                    pic,
                    (String) null,
                    null,
                    (String) null,
                    null,
                    person.getString("sexual"),
                    (String) null,
                    (String) null,
                    (String) null,
                    null, null, (String) null);
            item.mSocialInfo = item.new SocialInfo(
                    person.getString("online"),
                    person.getString("distance"),
                    null,
                    null, null, null, null, null, null, null, null, null);

            items.add(item);
        }
        return items;
    }

    /**
     * Parses a list whose pictures come from listPic, paired with the list by index, so listPic
     * needs at least as many entries as the list. The required keys match parseDataItemList, but
     * the server's length is not read: every array entry is parsed.
     */
    public ArrayList<DataItem> parseListWithPic(JSONObject result) throws JSONException {
        ArrayList<DataItem> items = new ArrayList<>();
        JSONArray array = new JSONArray(result.getString("list"));//列表
        JSONArray picArray = parsePicIdsArray(result, "listPic");

        int length = array.length();
        AppConfig.cacheKeys = new String[length];
        for (int i = 0; i < length; i++) {
            JSONObject person = array.getJSONObject(i);
            DataItem item = new DataItem();
            person.getString("userID");
            item.mBaseInfo = item.new BaseUserInfo(
                    person.getString("userID"),
                    person.getString("status"),
                    null,
                    person.getString("userName"),
                    null,
                    person.getString("sexual"),
                    person.getString("age"),
                    person.optString("birthday"),
                    person.getString("constellation"),
                    null, null, person.getString("sign"));
            item.mSocialInfo = item.new SocialInfo(
                    "",
                    person.getString("distanceDesc"),
                    person.getString("latestTime"),
                    person.getString("focusNum"),
                    null, null, null, null, null, null, null,person.getString("commonFlagCount"));
            item.mBaseInfo.followNum = person.getInt("followNum");
            //设置头像id

            item.mBaseInfo.setUserPid(picArray.getString(i));
            // 设置尊贵会员
            if(person.optInt("isMember") == 1)
            {
                item.mBaseInfo.setIsMember(true);
            }else{
                item.mBaseInfo.setIsMember(false);
            }
            item.mBaseInfo.isMaxVip = person.optInt("isMaxVip");
            item.mBaseInfo.memberLevel = person.optInt("memberLevel");
            items.add(item);
        }
        return items;
    }

    /**
     * Feedback as funcID 29. The text goes under the "context" key, and success is "true".
     */
    public String buildFeedbackRequest(String context) {

        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "29");
            putCommonParams(object);
            object.put("context", context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * funcID 30110 with only the identity fields; a successful reply is returned unchanged.
     */
    public String buildFunc30110Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "30110");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 30310 with only the identity fields; a successful reply is returned unchanged.
     */
    public String buildFunc30310Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "30310");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 30410 with only the identity fields; a successful reply is returned unchanged.
     */
    public String buildFunc30410Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "30410");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 30510 with only the identity fields; a successful reply is returned unchanged.
     */
    public String buildFunc30510Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "30510");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 30610 with only the identity fields. parseResponse has no case for it, so success is
     * "true".
     */
    public String buildFunc30610Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "30610");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 31020 with only the identity fields; success is "true" because it has no
     * parseResponse case.
     */
    public String buildFunc31020Request(){
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "31020");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 28 asking for the first 20 entries; parseResponse returns the findUserID of each
     * entry as a String array.
     */
    public String buildFunc28Request(){
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "28");
            putCommonParams(object);
            object.put("offset", "0");
            object.put("count", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 解析用户修改的返回结果
     *
     * @param json
     * @return
     */
    public String parseModifyResult(String json) {
        // Parses raw reply text. Success needs code 200, a data object and data.result equal to 1,
        // and returns the success literal. Otherwise the reply's msg is returned when present,
        // else the default failure literal. Any exception, including unparsable text, yields the
        // default.
        String result = "修改失败";
        try {

            JSONObject jsonObject = new JSONObject(json);
            // getInt accepts both 200 and "200", because org.json coerces numeric strings.
            if (jsonObject.has("code") && TextUtils.equals("200", jsonObject.getInt("code") + ""))
            {
                if (jsonObject.has("data")){
                    // data is read as a string and parsed again, which works whether the server
                    // nests an object or sends that object's JSON text.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    if (data.has("result") && 1 == data.getInt("result")) {
                        return "成功";
                    }
                }
            }
            if(jsonObject.has("msg")) {
                result = jsonObject.getString("msg");
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Makes the same checks as parseModifyResult, but returns true only for code 200 with
     * data.result equal to 1. Anything else, including bad JSON, gives false.
     */
    public boolean parseSuccessResult(String json) {
        boolean result = false;
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("code") && TextUtils.equals("200", "" + jsonObject.getString("code")))
            {
                if (jsonObject.has("data")){
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    if (data.has("result") && 1 == data.getInt("result")) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the strings in data.grades for a code 200 reply. For any other reply, or when an
     * exception occurs, the list is empty or holds only the entries read before the failure.
     */
    public List<String> parseGrades(String json) {
        List<String> grades = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("code") && TextUtils.equals("200", "" + jsonObject.getInt("code")))
            {
                if (jsonObject.has("data")){
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    if (data.has("grades")) {
                        JSONArray gradeArray = new JSONArray(data.getString("grades"));
                        int length = gradeArray.length();
                        for (int i = 0; i < length; i++) {
                            if(gradeArray.get(i)!=null) {
                                // The cast expects string entries. A non-string entry throws
                                // ClassCastException, caught below, which leaves the grades read
                                // so far.
                                grades.add((String) gradeArray.get(i));
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        return grades;
    }
    /**
     * Same shape as parseGrades, reading the jobTitles array instead.
     */
    public List<String> parseJobTitles(String json) {
        List<String> titles = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("code") && TextUtils.equals("200", "" + jsonObject.getInt("code")))
            {
                if (jsonObject.has("data")){
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    if (data.has("jobTitles")) {
                        JSONArray titleArray = new JSONArray(data.getString("jobTitles"));
                        int length = titleArray.length();
                        for (int i = 0; i < length; i++) {
                            if(titleArray.get(i)!=null) {
                                titles.add((String)titleArray.get(i));
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
        return titles;
    }

    /**
     * For a code 200 reply whose data is itself an array of strings, returns those strings;
     * otherwise the list is empty or partial.
     */
    public List<String> parseDataStringList(String json) {
        List<String> result = new ArrayList<>();
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("code") && TextUtils.equals("200", "" + jsonObject.getInt("code")))
            {
                if (jsonObject.has("data")){
                    JSONArray data = new JSONArray(jsonObject.getString("data"));
                    int length = data.length();
                    for (int i = 0; i < length; i++) {
                        if(data.get(i)!=null) {
                            result.add((String) data.get(i));
                        }
                    }

                }

            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns a UserRegisterTime decoded by JsonParser from data when code is 200. Returns null
     * for any other code, a missing data key or any exception.
     */
    public UserRegisterTime parseRegisterTime(String json) {
        UserRegisterTime time = null;
        try {

            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("code") && TextUtils.equals("200", "" + jsonObject.getString("code")))
            {
                if (jsonObject.has("data")){
                    time = JsonParser.parse(jsonObject.getString("data"), UserRegisterTime.class);
                }

            }
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * 解析用户列表请求结果
     *
     * @param json
     */
    public List<DataItem> parseUserItems(JSONObject json) throws JSONException {
        // Parses a funcID 12 user list. AppConfig.cacheKeys is replaced with the user ids in list
        // order, for parseUserMap to pair with picture ids later. listType "5" keeps only id and
        // name. Any other value parses the full entry, where status, sexual, age, constellation,
        // sign, focusType, distanceDesc, latestTime, focusNum, commonFlagCount and followNum are
        // required.
        List<DataItem> items = new ArrayList<DataItem>();
        JSONArray array = new JSONArray(json.getString("list"));//列表
        JSONArray picIds = parsePicIdsArray(json, "listPic");
        int length = array.length();
        AppConfig.cacheKeys  = new String[length];
        for (int i = 0; i < length; i++) {
            JSONObject person = array.getJSONObject(i);//单个信息
            DataItem item = new DataItem();
            String userID = person.getString("userID");
            AppConfig.cacheKeys[i] = userID;
            String listType = "";
            if(json.has("listType")){
                listType = json.getString("listType");
            }
            if(TextUtils.equals(listType,"5")){
                item.mBaseInfo = item.new BaseUserInfo(
                        person.getString("userID"),
                        null,
                        null,
                        person.getString("userName"),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null, null, null);
            }else{
                item.mBaseInfo = item.new BaseUserInfo(
                        person.getString("userID"),
                        person.getString("status"),
                        null,
                        person.getString("userName"),
                        null,
                        person.getString("sexual"),
                        person.getString("age"),
                        person.optString("birthday"),
                        person.getString("constellation"),
                        null, null,
                        person.getString("sign"),person.getInt("focusType"));
                item.mBaseInfo.setIsVip(person.optString("isVip"));
                item.mBaseInfo.setVipUserTypeName(person.optString("vipUserTypeName"));
                item.mBaseInfo.setIsVivipTypePicId(person.optString("vipTypePicId"));
                item.mBaseInfo.setVipTypePicIdMD5(person.optString("vipTypePicIdMD5"));
                item.mSocialInfo = item.new SocialInfo(
                        "",
                        person.getString("distanceDesc"),
                        person.getString("latestTime"),
                        person.getString("focusNum"),
                        null, null, null, null, null, null, null, person.getString("commonFlagCount"));
                item.mBaseInfo.followNum = person.getInt("followNum");
            }

            item.mBaseInfo.setHasCommunityNum(false);
            // listPic is paired with the list by index, so it needs an entry per user. Each item
            // is marked as having no community dynamics.
            item.mBaseInfo.setUserPid(picIds.getString(i));
            // 设置尊贵会员
            if(person.optInt("isMember") == 1)
            {
                item.mBaseInfo.setIsMember(true);
            }else{
                item.mBaseInfo.setIsMember(false);
            }
            item.mBaseInfo.isMaxVip = person.optInt("isMaxVip");
            item.mBaseInfo.memberLevel = person.optInt("memberLevel");
            items.add(item);
        }

        return items;
    }

    /**
     * Parses a funcID 48 reply into a DataItem with tags. comList and list entries are numeric
     * server ids shifted down by one, so "3" becomes "2", mirroring the +1 in buildTagRequestList.
     * Each list is clamped to the smaller of its stated length and its array size. A non-numeric
     * entry throws NumberFormatException.
     */
    public DataItem parseUserWithTags(JSONObject json) throws JSONException {
        DataItem item = new DataItem();

        String[] words = null;
        if (json.has("comlength") && json.has("comList")) {
            int size = Integer.valueOf(json.getString("comlength"));
            JSONArray array = new JSONArray(json.getString("comList"));
            if (array.length() < size) {
                size = array.length();
            }
            words = new String[size];
            for (int index = 0; index < size; ++index) {
                int found = Integer.valueOf(array.getString(index));
                words[index] = String.valueOf(found - 1);
            }
        }

        String[] wants = null;
        if (json.has("length") && json.has("list")) {
            int size = Integer.valueOf(json.getString("length"));
            JSONArray array = new JSONArray(json.getString("list"));
            if (array.length() < size) {
                size = array.length();
            }
            wants = new String[size];
            for (int index = 0; index < size; ++index) {
                int found = Integer.valueOf(array.getString(index));
                wants[index] = String.valueOf(found - 1);
            }
        }

        item.mBaseInfo = item.new BaseUserInfo(
                json.getString("findUserID"),
                json.getString("status"),
                null,
                json.getString("userName"),
                null,
                json.getString("sexual"),
                json.getString("age"),
                json.optString("birthday"),
                json.getString("constellation"),
                json.getString("province"),
                json.getString("city"),
                json.getString("sign"));
        // The last SocialInfo value is the number of tags read, as text; it is "0" when comList or
        // comlength is missing.
        item.mSocialInfo = item.new SocialInfo(
                null,
                null,
                null,
                json.getString("focusNum"),
                null,
                json.getString("hadFocusToday"), // 今天是否关注过
                null,
                null, null, null, null,String.valueOf(words == null ? 0 : words.length));

        item.mTagInfo = item.new TagInfo(
                words,
                wants,
                null);

        return item;
    }

    /**
     * Parses a full profile (funcID 42) into a DataItem with base, extra, social, tag and member
     * parts. Most keys are read with getString or getInt and are required. When the profile is the
     * logged-in user's own, the item is also stored as the session's pendingItem.
     */
    public DataItem parseUserDetailItem(JSONObject json) throws JSONException {

        String[] words = null;
        String[] comlist = null;
        if (json.has("comlength") && json.has("comList")) {
            int size = Integer.valueOf(json.getString("comlength"));

            JSONArray array = new JSONArray(json.getString("comList"));
            if (array.length() < size) {
                size = array.length();
            }
            comlist = new String[size];
            // comList entries are shifted down by one. newTagList, findAttribute, friendUse and
            // sexTrend entries are only round-tripped through Integer, so "4" stays "4", while a
            // non-numeric value throws.
            for (int index = 0; index < size; ++index) {
                int found = Integer.valueOf(array.getString(index));
                comlist[index] = String.valueOf(found - 1);
            }

        }

        if (json.has("newTagList")) {
            JSONArray array = new JSONArray(json.getString("newTagList"));
            int wordsSize = array.length();
            words = new String[wordsSize];
            for (int index = 0; index < wordsSize; ++index) {
                int found = Integer.valueOf(array.getString(index));
                words[index] = String.valueOf(found);
            }
        }


        // Parsing and re-stringifying normalizes the status, so "03" becomes "3"; non-numeric text
        // throws NumberFormatException.
        int status = Integer.parseInt(json.getString("status"));

        DataItem item = new DataItem();
        item.mBaseInfo = item.new BaseUserInfo(
                json.getString("userID"),
                String.valueOf(status),
                json.getString("findType"),
                json.getString("userName"),
                null,
                json.getString("sexual"),
                json.getString("age"),
                json.optString("birthday"),
                json.getString("constellation"),
                json.getString("province"),
                json.getString("city"),
                json.getString("sign"));
        // The address joins province and city after removing the suffix characters given to
        // replace, so each part loses those characters before the two are concatenated.
        String address = json.getString("province").replace("省","").replace("市","")
                + json.getString("city").replace("市","").replace("县","").replace("区","");


        String[] findAttributes = null;
        if (json.has("findAttribute")) {
            JSONArray array = new JSONArray(json.getString("findAttribute"));
            int size = array.length();
            findAttributes = new String[size];
            for (int index = 0; index < size; ++index) {
                int found = Integer.valueOf(array.getString(index));
                findAttributes[index] = String.valueOf(found);
            }
        }

        String[] friendUses = null;
        if (json.has("friendUse")) {
            JSONArray array = new JSONArray(json.getString("friendUse"));
            int size = array.length();
            friendUses = new String[size];
            for (int index = 0; index < size; ++index) {
                int found = Integer.valueOf(array.getString(index));
                friendUses[index] = String.valueOf(found);
            }
        }

        String[] sexTrends = null;
        if (json.has("sexTrend")) {
            JSONArray array = new JSONArray(json.getString("sexTrend"));
            int size = array.length();
            sexTrends = new String[size];
            for (int index = 0; index < size; ++index) {
                int found = Integer.valueOf(array.getString(index));
                sexTrends[index] = String.valueOf(found);
            }
        }
        item.mMoreInfo = item.new MoreUserInfo(
                json.getString("height"),
                json.getString("weight"),
                json.getString("bloodStyle"),
                address,
                json.getString("profession"),
                json.getString("eduction"),
                findAttributes,
                friendUses,
                json.getString("outStatus"),
                sexTrends
                );
        item.mSocialInfo = item.new SocialInfo(
                null,
                json.getString("distanceDesc"),
                json.getString("latestTime"),
                json.getString("focusNum"),
                null,
                json.getString("hadFocusToday"), // 今天是否关注过
                json.getString("followNum"),
                json.getString("beFollowNum"),
                json.getString("hadFollow"),
                json.getString("systemNum"),
                json.getString("hadFriend"),json.getString("commonFlagCount"));
        item.mSocialInfo.setOnLineStatus(json.getInt("onLineStatus"));
        item.mTagInfo = item.new TagInfo(
                comlist,
                words,
                null);
        item.mBaseInfo.findUID = json.getString("findUID");
        item.mBaseInfo.version = json.getString("version");
        //设置在线还离线状态 0 在线，其他离线
        if (json.has("online")) {
            // online 0 maps to the first label and any other value to the second; without the key,
            // the SocialInfo default stays.
            item.mSocialInfo.online = json.getInt("online")==0?"在线":"离线";
        }
        // isToBlack is optional; when it is absent, a warning is logged and the SocialInfo default
        // stays.
        if (json.has("isToBlack")) {
            item.mSocialInfo.isToBlack = json.getBoolean("isToBlack");
        }else{
            LogUtil.warn(TAG, "beBlackList IS NOT ");
        }
        if (TextUtils.equals(UserSession.getInstance(context).userId, item.mBaseInfo.findUID)){
            UserSession.getInstance(null).pendingItem = item;
        }

        // 用户自己的会员信息
        JSONObject memberInfo = json.optJSONObject("memberInfo");
        // optJSONObject gives null for a missing or non-object memberInfo, which yields a default
        // MemberInfo. When memberInfo is present, all nine of its fields are required ints.
        if(null != memberInfo){
            item.mMemberInfo = item.new MemberInfo(memberInfo.getInt("isMember"),
                    memberInfo.getInt("memberType"),
                    memberInfo.getInt("days"),
                    memberInfo.getInt("hide"),
                    memberInfo.getInt("clearVisit"),
                    memberInfo.getInt("anonymousComment"),
                    memberInfo.getInt("topPosted"),
                    memberInfo.getInt("superVip1"),
                    memberInfo.getInt("superVip2"));
        }else{
            item.mMemberInfo = item.new MemberInfo();
        }

        // 查看用户会员信息
        JSONObject findMemberInfo = json.optJSONObject("findMemberInfo");
        if(null != findMemberInfo){
            item.findMemberInfo = item.new MemberInfo(findMemberInfo.getInt("isMember"),
                    findMemberInfo.getInt("memberType"),
                    findMemberInfo.getInt("days"),
                    findMemberInfo.getInt("hide"),
                    findMemberInfo.getInt("clearVisit"),
                    findMemberInfo.getInt("anonymousComment"),
                    findMemberInfo.getInt("topPosted"),
                    findMemberInfo.getInt("superVip1"),
                    findMemberInfo.getInt("superVip2"));
        }else{
            item.findMemberInfo = item.new MemberInfo();
        }

        // optInt gives 0 when clearVisitStatus is absent.
        item.setClearVisitStatus(json.optInt("clearVisitStatus"));

        if(json.has("isNeedAlert")){
            item.setIsNeedAlert(json.getInt("isNeedAlert"));
        }
        return item;
    }

    /**
     * Adds the fields most requests share. "lang" comes from the saved "localLanguage" preference
     * (default "system"), mapped by LanguageUtil. userID, deviceID and token are read from
     * UserSession at call time. Builders that put "lang" afterwards replace this value.
     * JSONObject.put drops null values, so session fields that are still null are left out.
     */
    private void putCommonParams(JSONObject json) throws JSONException {
        preferences = UiUtils.getAppContext().getSharedPreferences("young", Context.MODE_PRIVATE);
        String localLanguage = LanguageUtil.getLanguageCode(preferences.getString("localLanguage", "system"));
        json.put("lang", localLanguage);
        json.put("userID", UserSession.getInstance(null).userId);
        json.put("deviceID", UserSession.getInstance(null).deviceId);
        json.put("token", UserSession.getInstance(null).token);
    }


    /**
     * Maps cached user ids to picture ids. A one-element list returns that single picture id
     * string instead of a map. Otherwise index i pairs AppConfig.cacheKeys[i] with list[i] for i
     * below the reply's length, so cacheKeys must already hold at least that many entries from an
     * earlier list parse. Keys ["u1","u2"] with list ["p1","p2"] give {u1=p1, u2=p2}. The
     * logged-in user's entry also updates the session userPid.
     */
    public Object parseUserMap(JSONObject json) throws JSONException {
        int size = Integer.valueOf(json.getString("length"));
        JSONArray array = parsePicIdsArray(json, "list");
        Map<String, String> pics = new HashMap<>();
        if (array.length() == 1) {
            return array.getString(0);
        }
        for (int index = 0; index < size; ++index) {
            String key = AppConfig.cacheKeys[index];
            String value = array.getString(index);
            if (TextUtils.equals(key, UserSession.getInstance(null).userId)) {
                UserSession.getInstance(context).userPid = value;
            }
            pics.put(key, value);
        }

        return pics;
    }

    /**
     * 网络返回解析：先解密，再按结果码和功能号分发
     *
     * @param json
     * @return
     */
    public Object parseResponse(String json) throws JSONException {
        // Entry point for an encrypted reply. It returns one of three things: the failure code as
        // text when result is not success; a parsed object or "true" on success; or "false" when
        // decryption, JSON parsing or a parser throws. Callers must tell these apart by type and
        // value.
        try {
            String origin = decryptString(json);
            // A decrypt failure gives null, and building a JSONObject from null throws, which ends
            // in the catch below and "false".
            JSONObject result = new JSONObject(origin);
            int code = Integer.valueOf(result.getString("result"));
            if (code != DataResult.RESULT_SUCCESS) {

                String message = "";
                if (result.has("reason")) {
                    message = result.getString("reason");
                }
                // Failure routing, checked in order. 5 or 10 opens the token error dialog. 15
                // opens the ban dialog for the reply's userID or, without one, the current user.
                // 110 goes to the data error handler with 0. Above 50000, the whole reply is
                // decoded with Gson into DataNetError and dispatched. 200 to 50000 shows a toast.
                // Anything else shows a dialog. For example, 60001 is dispatched, 300 is toasted
                // and 7 opens a dialog.
                if(code == 5 || code == 10){
                    DialogUtil.showTokenErrorDialog(Application.getInstance().getApplicationContext());
                }else if (code == 15) {

                    String currentUserId = UserSession.getInstance(null).userId;
                    String id = result.has("userID") ? result.getString("userID") : currentUserId;
                    DialogUtil.showBanUser(context, id, message);
                }else if (code == 110){
                    DataErrorHandler.getInstance().handleDataErrorMessage(0, message);
                } else if (code > 199) {
                    if(code > 50000){
                        Gson gson = new Gson();
                        DataNetError dataError = gson.fromJson(origin, DataNetError.class);
                        NetErrorHandler.INSTANCE.dispatch(dataError);
                    }else {
                        DataErrorHandler.getInstance().handleDataErrorMessage(DataResult.RESULT_FAILURE_DATA_TOAST, message);
                    }
                } else {
                    DataErrorHandler.getInstance().handleDataErrorMessage(
                            DataResult.RESULT_FAILURE_DATA_DIALOG, code, message);
                }
                // Each failure code returns its own text after its handler has run; code 15, for
                // example, returns "15".
                return code + "";
            } else {
                int funcId = Integer.valueOf(result.getString("funcID"));
                // checkStatus is optional, but when it is present alertTips is required. A status
                // of 0 posts the tips to the UI thread through MessageRunnable, and normal
                // dispatch then continues.
                if(result.has("checkStatus")){
                    int  checkStatus = result.getInt("checkStatus");
                    String alertTips = result.getString("alertTips");
                    if(checkStatus == 0){
                        Application.getInstance().runOnUiThread(new MessageRunnable(this, alertTips));
                    }
                }
                // Dispatch by function id. The cases that break run only for their side effects
                // and then fall through to "true": saveUserInfo for 1 and 5, channel storage for
                // 20800, and remind handling for 21800. Any id without a case also returns "true".
                switch (funcId) {
                    case FUNC_ID_1:
                    case FUNC_ID_5:
                        saveUserInfo(result);
                        break;
                    case FUNC_ID_9:
                        return parseUserDetail(result);
                    case FUNC_ID_12:
                        return parseUserItems(result);
                    case FUNC_ID_15:
                        return passThrough(result);
                    case FUNC_ID_16:
                        return parseUserListNoPic(result);
                    case FUNC_ID_17:
                        // funcID 17 hands back the whole reply object without parsing it.
                        return result;
                    case FUNC_ID_21:
                        return parseImageDataDirect(result);
                    case FUNC_ID_28:
                        return parseFindUserIds(result);
                    case FUNC_ID_35:
                        return parseQuestionAnswers(result);
                    case FUNC_ID_36:
                        return parseSinglePicId(result);
                    case FUNC_ID_37:
                        return passThrough(result);
                    case FUNC_ID_40:
                        return passThrough(result);
                    case FUNC_ID_42:
                        return parseUserDetailItem(result);
                    case FUNC_ID_43:
                        return parseUserNum(result);
                    case FUNC_ID_45:
                        return passThrough(result);
                    case FUNC_ID_48:
                        return parseUserWithTags(result);
                    case FUNC_ID_51:
                        return passThrough(result);
                    case FUNC_ID_54:
                        return parseVersion(result);
                    case FUNC_ID_20100:
                        return parsePostedSetId(result);
                    case FUNC_ID_20120:
                        return passThrough(result);
                    case FUNC_ID_20130:
                        return passThrough(result);
                    case FUNC_ID_20140:
                        return passThrough(result);
                    case FUNC_ID_20150:
                        return saveUserInfoAndReturn(result);
                    case FUNC_ID_20160:
                        return passThrough(result);
                    case FUNC_ID_20170:
                        return passThrough(result);
                    case FUNC_ID_20200:
                        return returnTrue(result);
                    case FUNC_ID_20220:
                        return passThrough(result);
                    case FUNC_ID_20230:
                        return passThrough(result);
                    case FUNC_ID_20240:
                        return returnTrue(result);
                    case FUNC_ID_20250:
                        return passThrough(result);
                    case FUNC_ID_20300:
                        return parseTotal(result);
                    case FUNC_ID_20320:
                        return returnTrue(result);
                    case FUNC_ID_20330:
                        return passThrough(result);
                    case FUNC_ID_20360:
                        return passThrough(result);
                    case FUNC_ID_20400:
                        return returnTrue(result);
                    case FUNC_ID_20420:
                        return parseCardItemsFromPostedList(result);
                    case FUNC_ID_20460:
                        return passThrough(result);
                    case FUNC_ID_20500:
                        return returnTrue(result);
                    case FUNC_ID_20520:
                        return returnTrue(result);
                    case FUNC_ID_20600:
                        return returnTrue(result);
                    case FUNC_ID_20620:
                        return returnTrue(result);
                    case FUNC_ID_20630:
                        return passThrough(result);
                    case FUNC_ID_20660:
                        return passThrough(result);
                    case FUNC_ID_20700:
                        return returnTrue(result);
                    case FUNC_ID_20720:
                        return returnTrue(result);
                    case FUNC_ID_20740:
                        return passThrough(result);
                    case FUNC_ID_20800:
                        parseChannelInfos(result);
                        break;
                    case FUNC_ID_20840:
                        return passThrough(result);
                    case FUNC_ID_20860:
                        return passThrough(result);
                    case FUNC_ID_20900:
                        return parseCard6Items(result);
                    case FUNC_ID_21000:
                        return passThrough(result);
                    case FUNC_ID_21100:
                        return passThrough(result);
                    case FUNC_ID_21200:
                        return passThrough(result);
                    case FUNC_ID_21240:
                        return passThrough(result);
                    case FUNC_ID_21300:
                        return passThrough(result);
                    case FUNC_ID_21400:
                        return passThrough(result);
                    case FUNC_ID_21500:
                        return passThrough(result);
                    case FUNC_ID_21600:
                        return passThrough(result);
                    case FUNC_ID_21700:
                        return parseImageData(result);
                    case FUNC_ID_21800:
                        handleRemindInfo(result);
                        break;
                    case FUNC_ID_21900:
                        return parseDataItemList(result);
                    case FUNC_ID_22000:
                        return returnTrue(result);
                    case FUNC_ID_22100:
                        return parseSimpleDynamic(result);
                    case FUNC_ID_30110:
                        return passThrough(result);
                    case FUNC_ID_30310:
                        return passThrough(result);
                    case FUNC_ID_30410:
                        return passThrough(result);
                    case FUNC_ID_30510:
                        return passThrough(result);
                    default:
                        break;
                }

            }
            return "true";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "false";
    }

    /**
     * Builds VideoInfo objects from JSON text holding a "videos" array. Every video key is
     * required, so one incomplete entry makes the whole call throw.
     */
    public ArrayList<VideoInfo> parseVideoList(String recommends) throws JSONException{
        ArrayList<VideoInfo> list = new ArrayList<>();
        JSONObject json = new JSONObject(recommends);
        JSONArray videos = json.getJSONArray("videos");

        fillVideos(list, videos);
        return list;
    }

    private void fillVideos(List<VideoInfo> list, JSONArray videos) throws JSONException{
        int length = videos.length();
        for (int i = 0; i < length; ++i) {
            VideoInfo video = parseVideoInfo(videos.getJSONObject(i));
            list.add(video);
        }
    }

    /**
     * Copies seven required fields; duration and view_count must be integers.
     */
    private VideoInfo parseVideoInfo(JSONObject o) throws JSONException{
        VideoInfo info = new VideoInfo();
        info.setId(o.getString("id"));
        info.setTitle(o.getString("title"));
        info.setThumbnail(o.getString("thumbnail"));
        info.setDuration(o.getInt("duration"));
        info.setCategory(o.getString("category"));
        info.setPublished(o.getString("published"));
        info.setView_count(o.getInt("view_count"));
        return info;
    }





    /**
     * Builds "MD5,picId" for the start picture, using "0_0_0" in place of an empty id. Both keys
     * are required. Unlike getPicId, the MD5 prefix is added even when the MD5 is empty, so an
     * empty MD5 with id "p" gives ",p".
     */
    public String parseStartPicId(JSONObject json) throws JSONException{
        String picId = json.getString("startPicId");
        String picIdMD5 = json.getString("startPicIdMD5");
        String result = picIdMD5 + ",";
        if(TextUtils.isEmpty(picId)){
            result += "0_0_0";
        }else{
            result += picId;
        }
        return result;
    }

    /**
     * Posting list request with isStat "1"; the two values are passed straight through as offset
     * and count.
     */
    public String buildDiscoverRequest(int offset, int offset2) {
        return buildPostedListRequest(offset, offset2, true);
    }

    /**
     * Parses deadBannerList. optString gives "" for a missing key, and parsing "" as an array
     * throws JSONException, so the key is effectively required.
     */
    public ArrayList<BannerInfo> parseDeadBannerList(JSONObject result) throws JSONException{
        JSONArray bannerList = new JSONArray(result.optString("deadBannerList"));
        bannerList.length();
        ArrayList<BannerInfo> banners = new ArrayList<>();
        fillBanners(banners, bannerList);
        return banners;
    }

    /**
     * Appends one BannerInfo per entry, in server order. An incomplete entry throws and stops the
     * fill, with the earlier banners already added to target.
     */
    public void fillBanners(ArrayList<BannerInfo> target, JSONArray bannerList) throws JSONException{
        int length = bannerList.length();
        for(int i = 0; i < length; ++i){
            BannerInfo banner = parseBanner(bannerList.getJSONObject(i));
            target.add(banner);
        }
    }

    /**
     * Every key is required here. The cover picture is merged with its MD5 through getPicId, and
     * isShare counts as shared only when it is exactly "1".
     */
    public BannerInfo parseBanner(JSONObject jsonObject) throws JSONException{
        BannerInfo banner = new BannerInfo();
        banner.setPostedSetId(jsonObject.getString("postedSetId"));
        banner.setPicId(getPicId(jsonObject,"coverPicId"));
        banner.setType(jsonObject.getInt("type"));
        banner.setUrl(jsonObject.getString("url"));
        banner.setTopicId(jsonObject.getLong("topicId"));
        banner.setShare(TextUtils.equals(jsonObject.getString("isShare"), "1"));
        banner.setFilmId(jsonObject.getString("filmId"));
        banner.setLiveUserId(jsonObject.getString("liveUserId"));
        return banner;
    }

    /**
     * Parses vipUserList, taking each user's picture from vipUserPicList at the same index.
     */
    public ArrayList<VipUser> parseVipUsers(JSONObject result) throws JSONException{
        JSONArray usersJSON = new JSONArray(result.getString("vipUserList"));
        JSONArray picIds = parsePicIdsArray(result, "vipUserPicList");
        ArrayList<VipUser> users = new ArrayList<>();
        fillVipUsers(users, usersJSON, picIds);
        return users;
    }

    public int parseCollectNum(JSONObject result) throws JSONException{
        int collectNum = result.getInt("collectNum");
        return collectNum;
    }

    /**
     * Each user needs a picture entry at its own index, or getString throws.
     */
    private void fillVipUsers(ArrayList<VipUser> target, JSONArray usersJSON, JSONArray pids) throws JSONException{
        int length = usersJSON.length();
        for(int i = 0; i < length; ++i){
            target.add(parseVipUser(i, pids, usersJSON.getJSONObject(i)));
        }
    }

    /**
     * Parses newcomerList by decoding each entry directly into a NewRecommendUser with Gson.
     */
    public ArrayList<NewRecommendUser> parseNewcomers(JSONObject result) throws JSONException{
        JSONArray usersJSON = new JSONArray(result.getString("newcomerList"));
        JSONArray picIds = parsePicIdsArray(result, "vipUserPicList");
        ArrayList<NewRecommendUser> recommendUsers = new ArrayList<>();
        fillNewRecommendUsers(recommendUsers, usersJSON, picIds);
        return recommendUsers;
    }

    private void fillNewRecommendUsers(ArrayList<NewRecommendUser> users, JSONArray usersJSON, JSONArray picIds) throws JSONException{
        int length = usersJSON.length();
        for(int i = 0; i < length; ++i){
            users.add(parseNewRecommendUser(usersJSON.getJSONObject(i)));
        }
    }

    private NewRecommendUser parseNewRecommendUser(JSONObject jsonObject) throws JSONException{
        return new Gson().fromJson(jsonObject.toString(), NewRecommendUser.class);
    }

    /**
     * 解析动态页面的列表数目
     */
    public int parseDynamicNum(JSONObject result) throws JSONException{
        int dynamicNum = result.getInt("dynamicNum");
        return dynamicNum;
    }

    /**
     * Pairs each picture id with the MD5 at the same index through mergePicId. Only the shorter
     * length is used, so three ids and two MD5s give two results.
     */
    public List<String> joinPicIdLists(List<String> picIds, List<String> picIdsMD5) {
        List<String> results = new ArrayList<>();
        int length = minInt(picIds.size(), picIdsMD5.size());
        for (int i = 0; i < length; ++i) {
            results.add(mergePicId(picIds.get(i), picIdsMD5.get(i)));
        }
        return results;
    }

    /**
     * Uses key + "MD5" as the MD5 key, so "picID" pairs with "picIDMD5".
     */
    public String getPicId(JSONObject obj, String key){
        return getPicId(obj, key, key + "MD5");
    }

    /**
     * Combines a picture id with its MD5 as "MD5,id". A null object gives "". If the MD5 is empty
     * or BitmapUtil treats it as the "0_0" placeholder, the plain id is returned, possibly empty.
     * Otherwise an empty id becomes "0_0_0": id "p1" with MD5 "m1" gives "m1,p1", and id "" with
     * MD5 "m1" gives "m1,0_0_0".
     */
    public String getPicId(JSONObject obj, String key, String md5){
        if(obj == null) return "";
        String picId = obj.optString(key);
        String md5PicId = obj.optString(md5);
        if(TextUtils.isEmpty(md5PicId) || BitmapUtil.isPlaceholder(md5PicId, "0_0")){
            return picId;
        }
        if(TextUtils.isEmpty(picId)){
            picId = "0_0_0";
        }
        return md5PicId + "," + picId;
    }

    public int parseStayTime(JSONObject postedSetInfo) throws JSONException{
        return postedSetInfo.getInt("stayTime");
    }

    /**
     * 获取用户推荐及动态列表
     */
    public ArrayList<CommonCardItem> parseRecommendAndPostedCards(JSONObject result) throws JSONException{
        // Recommended cards, typed 6, come first, then posted cards; each group is paired by index
        // with its own picture id array. recommendList and postedList are required.
        ArrayList<CommonCardItem> recommentCardItems = new ArrayList<>();
        fillCardsSimpleByPicIds(recommentCardItems, new JSONArray(result.getString("recommendList")),
                parsePicIdsArray(result, "recommendPicIds"));
        fillCardItems(recommentCardItems, new JSONArray(result.getString("postedList")),
                parsePicIdsArray(result, "userPicIds"));
        return recommentCardItems;
    }


    /**
     * Parses dynamicList into DynamicCards through buildDynamicCard, which adds the optional
     * fields.
     */
    public ArrayList<DynamicCard> parseDynamicList(JSONObject result) throws JSONException {
        JSONArray array = new JSONArray(result.getString("dynamicList"));
        ArrayList<DynamicCard> list = new ArrayList<>();
        fillDynamicCardsSimple(list, array);
        return list;
    }

    /**
     * total must be readable as an int; the outer Integer.valueOf only boxes it.
     */
    public int parseTotal(JSONObject jsonObject) throws JSONException{
        return Integer.valueOf(jsonObject.getInt("total"));
    }

    /**
     * 解析用户推荐列表
     */
    public ArrayList<CommonCardItem> parseRecommendCards(JSONObject result) throws JSONException{
        // Unlike the index-paired parsers, each card's avatar comes from the card's own userPicId
        // and userPicIdMD5, and every card is typed 6.
        String recommendList = result.getString("recommendList");
        ArrayList<CommonCardItem> recommentCardItems = new ArrayList<>();
        fillCardItemsSimple(recommentCardItems, new JSONArray(recommendList));
        return recommentCardItems;
    }

    /**
     * Appends to the passed list and returns it. Each card's own picIds are merged with their MD5s
     * before being stored.
     */
    public ArrayList<CommonCardItem> fillCardItemsSimple(ArrayList<CommonCardItem> friendCardList, JSONArray postedSetList) throws JSONException {
        int length = postedSetList.length();
        for (int i = 0; i < length; i++) {
            JSONObject card = postedSetList.getJSONObject(i);//单个信息
            String picId = getPicId(card, "userPicId");
            CommonUser user = parseCommonUserByPic(picId, card);
            friendCardList.add(buildCardItemType6(parsePicIdsArray(card, "picIds"), user, card));
        }
        return friendCardList;

    }

    /**
     * Same as fillCardItemsSimple, but keeps the card type sent by the server instead of forcing
     * 6.
     */
    public ArrayList<CommonCardItem> fillCardsSimple(ArrayList<CommonCardItem> friendCardList, JSONArray postedSetList) throws JSONException {
        int length = postedSetList.length();
        for (int i = 0; i < length; i++) {
            JSONObject card = postedSetList.getJSONObject(i);//单个信息
            String picId = getPicId(card, "userPicId");
            CommonUser user = parseCommonUserByPic(picId, card);
            friendCardList.add(buildCardItem(parsePicIdsArray(card, "picIds"), user, card));
        }
        return friendCardList;

    }

    /**
     * Parses a funcID 20900 reply into postings typed 6, with avatars taken from userPicIds by
     * index.
     */
    public ArrayList<CommonCardItem> parseCard6Items(JSONObject result) throws JSONException{
        JSONArray postedSetList = new JSONArray(result.getString("postedSetList"));
        JSONArray picIds = parsePicIdsArray(result,"userPicIds");
        postedSetList.length();
        ArrayList<CommonCardItem> recommentCardItems = new ArrayList<>();
        fillCardItemsType6(recommentCardItems, postedSetList, picIds);
        return recommentCardItems;
    }

    /**
     * Avatars come from picIds by index, so that array needs an entry per posting; each card is
     * typed 6.
     */
    public ArrayList<CommonCardItem> fillCardsSimpleByPicIds(ArrayList<CommonCardItem> result, JSONArray postedSetList, JSONArray picIds) throws JSONException {
        int length = postedSetList.length();
        for (int i = 0; i < length; i++) {
            JSONObject card = postedSetList.getJSONObject(i);//单个信息
            CommonUser user = parseCommonUserByPic(picIds.getString(i), card);
            result.add(buildCardItemType6(parsePicIdsArray(card, "picIds"), user, card));
        }
        return result;

    }

    private int minInt(int a, int b) {
        return Math.min(a, b);
    }

    /**
     * Builds a DynamicCard with an empty CommonUser. The core keys are required. isHide 0 means
     * visible, and any other value hides the card. Each optional key sets its field only when
     * present, so absent ones keep the DynamicCard defaults.
     */
    public DynamicCard parseDynamicCard(JSONArray picIds, JSONObject card) throws JSONException {
        DynamicCard dynamicCard = new DynamicCard();
        dynamicCard.setUser(new CommonUser());
        dynamicCard.setPostedSetId(card.getString("postedSetId"));
        dynamicCard.setChannelId(card.getString("channelId"));
        dynamicCard.setChannelName(card.getString("channelName"));
        dynamicCard.setDistance(card.getString("distance"));
        dynamicCard.setPostedTime(card.getString("postedTime"));
        dynamicCard.setTitle(card.getString("postedTitle"));
        dynamicCard.setContent(card.getString("content"));
        dynamicCard.setPicIdList(parseStringArray(picIds));
        dynamicCard.setEnjoyNum(card.getInt("enjoyNum"));
        dynamicCard.setCommentNum(card.getInt("commentNum"));
        dynamicCard.setBrowseNum(card.getInt("browseNum"));
        dynamicCard.setType(card.getInt("type"));
        dynamicCard.setVisible(card.getInt("isHide") == 0);
        if(card.has("postedNum"))
            dynamicCard.setContinueNum(card.getInt("postedNum"));
        if(card.has("isEnjoy"))
            dynamicCard.setIsEnjoy(card.getInt("isEnjoy") == 1);
        if(card.has("videoPicUrl"))
            dynamicCard.setVideoPicUrl(card.getString("videoPicUrl"));
        if(card.has("videoId"))
            dynamicCard.setVideoId(card.getString("videoId"));
        if (card.has("shareAuth")){
            dynamicCard.setIsShareAuth(card.getInt("shareAuth") == 1);
        }
        if(card.has("isPostedSetFocus")){
            dynamicCard.setIsPostedSetFocus(card.getInt("isPostedSetFocus") == 1);
        }
        return dynamicCard;
    }

    /**
     * Only title and postedPicId are required; the first constructor value is always empty.
     */
    public SimpleDynamic parseSimpleDynamic(JSONObject obj) throws JSONException{
        SimpleDynamic item = new SimpleDynamic("",
                obj.getString("title"),
                obj.getString("postedPicId"));
        if(obj.has("videoPicUrl"))
            item.setVideoPicUrl(obj.getString("videoPicUrl"));
        return item;
    }

    /**
     * Returns the imageData of the first list entry only; an empty list throws.
     */
    public String parseImageData(JSONObject object) throws JSONException {
        return new JSONArray(object.getString("list")).getJSONObject(0).getString("imageData");
    }

    public String parseImageDataDirect(JSONObject object) throws JSONException {
        String picID = object.getString("imageData");
        return picID;
    }

    /**
     * funcID 20120 with the posting id and share flag; a successful reply is returned unchanged.
     */
    public String buildShareRequest(String postedSetId, String shareAuth) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20120");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("shareAuth", shareAuth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 解析抓取列表
     */
    public ArrayList<CommonCardItem> parseCardItemsFromPostedList(JSONObject result) throws JSONException{
        // Parses a funcID 20420 reply into cards that keep their server type, with avatars taken
        // from userPicIds by index.
        JSONArray postedSetList = new JSONArray(result.getString("postedSetList"));
        JSONArray picIds = parsePicIdsArray(result, "userPicIds");
        ArrayList<CommonCardItem> recommentCardItems = new ArrayList<>();
        fillCardItems(recommentCardItems, postedSetList, picIds);
        return recommentCardItems;
    }

    /**
     * Appends cards typed 6. Each user's picture is picIds[i], so picIds needs an entry per
     * posting.
     */
    public ArrayList<CommonCardItem> fillCardItemsType6(ArrayList<CommonCardItem> friendCardList, JSONArray postedSetList, JSONArray picIds) throws JSONException {
        int length = postedSetList.length();
        for (int i = 0; i < length; i++) {

            JSONObject card = postedSetList.getJSONObject(i);//单个信息
            CommonUser user = parseCommonUserAtIndex(i,picIds,card);
            friendCardList.add(buildCardItemType6(parsePicIdsArray(card, "picIds"), user, card));
        }
        return friendCardList;
    }

    /**
     * Same as fillCardItemsType6, but keeps the type from each card.
     */
    public ArrayList<CommonCardItem> fillCardItems(ArrayList<CommonCardItem> friendCardList, JSONArray postedSetList, JSONArray picIds) throws JSONException {
        int length = postedSetList.length();
        for (int i = 0; i < length; i++) {

            JSONObject card = postedSetList.getJSONObject(i);//单个信息
            CommonUser user = parseCommonUserAtIndex(i,picIds,card);
            friendCardList.add(buildCardItem(parsePicIdsArray(card, "picIds"), user, card));
        }
        return friendCardList;
    }

    /**
     * Builds the card, then replaces the type read from the reply with 6.
     */
    public CommonCardItem buildCardItemType6(JSONArray picIds, CommonUser user, JSONObject card) throws JSONException{
        CommonCardItem friendCard = buildCardItem(picIds, user, card);
        friendCard.setType(6);
        return friendCard;
    }

    /**
     * Builds the card, then replaces its type with 7; parseTopPostedCards uses it for the
     * topPostedSetList entries.
     */
    public CommonCardItem buildCardItemType7(JSONArray picIds, CommonUser user, JSONObject card) throws JSONException{
        CommonCardItem friendCard = buildCardItem(picIds, user, card);
        friendCard.setType(7);
        return friendCard;
    }

    /**
     * Maps one posting object to a CommonCardItem. postedSetId, the channel fields, distance,
     * time, title, content, the three counters and type are required. The member and VIP fields
     * default to 0 through optInt.
     */
    public CommonCardItem buildCardItem(JSONArray picIds, CommonUser user, JSONObject card) throws JSONException{
        CommonCardItem friendCard = new CommonCardItem();
        friendCard.setUser(user);
        friendCard.setPostedSetId(card.getString("postedSetId"));
        friendCard.setChannelId(card.getString("channelId"));
        friendCard.setChannelName(card.getString("channelName"));
        friendCard.setDistance(card.getString("distance"));
        friendCard.setPostedTime(card.getString("postedTime"));
        friendCard.setTitle(card.getString("postedTitle"));
        friendCard.setContent(card.getString("content"));
        friendCard.setPicIdList(parseStringArray(picIds));
        friendCard.setEnjoyNum(card.getInt("enjoyNum"));
        friendCard.setCommentNum(card.getInt("commentNum"));
        friendCard.setBrowseNum(card.getInt("browseNum"));
        friendCard.setType(card.getInt("type"));
        friendCard.setIsTopPosted(card.optInt("isTopPosted"));
        friendCard.isMaxVip = card.optInt("isMaxVip");
        friendCard.memberLevel = card.optInt("memberLevel");
        friendCard.superVip1 = card.optInt("superVip1");
        friendCard.superVip2 = card.optInt("superVip2");
        // 构建话题
        JSONArray topicIds = card.optJSONArray("topicIds");
        // Topic ids and names are set only when their arrays are present and non-empty, so a card
        // without topics keeps the item's defaults rather than an empty array.
        if(topicIds != null && topicIds.length() > 0){
            String[] ids = new String[topicIds.length()];
            for(int i = 0; i < topicIds.length(); ++i){
                ids[i] = topicIds.getString(i);
            }
            friendCard.setTopicIds(ids);
        }
        JSONArray topicNames = card.optJSONArray("topicNames");
        if(topicNames != null && topicNames.length() > 0){
            String[] names = new String[topicNames.length()];
            for(int i = 0; i < topicNames.length(); ++i){
                names[i] = topicNames.getString(i);
            }
            friendCard.setTopicNames(names);
        }
        if(card.has("postedNum"))
            friendCard.setContinueNum(card.getInt("postedNum"));
        if(card.has("isEnjoy"))
            friendCard.setIsEnjoy(card.getInt("isEnjoy") == 1);
        if(card.has("videoPicUrl"))
            friendCard.setVideoPicUrl(card.getString("videoPicUrl"));
        if(card.has("videoId"))
            friendCard.setVideoId(card.getString("videoId"));
        return friendCard;
    }

    /**
     * funcID 20400 for one posting; success is "true".
     */
    public String buildPostedSetRequest(String postedSetId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20400");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Topic postings (funcID 20230), returned unchanged. The age and city filters are sent as "1"
     * only when enabled; otherwise their keys are absent. The channel id is sent as comeFrom.
     */
    public String buildTopicRequest(String topicId,boolean isAge, boolean isCity, int start, int offset, String channelId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20230");
            putCommonParams(object);
            object.put("topicId", topicId);
            object.put("offset", String.valueOf(start));
            object.put("count", String.valueOf(offset));
            if (isAge){
                object.put("age", "1");
            }
            if (isCity){
                object.put("cityCode", "1");
            }
            object.put("comeFrom", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 21100 paging. The first argument is sent as dynamicUserId, and the reply is returned
     * unchanged.
     */
    public String buildDynamicListRequest(String postedSetId, int start, int offset) {

        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21100");
            putCommonParams(object);
            object.put("dynamicUserId", postedSetId);
            object.put("offset", String.valueOf(start));
            object.put("count", String.valueOf(offset));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20600 for one posting; success is "true".
     */
    public String buildPostedSetRequest2(String postedSetId) {

        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20600");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20700 for one posting and post id; success is "true".
     */
    public String buildPostedSetPicRequest(String postedSetId, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20700");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("postedId",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


    /**
     * Parses a list that has pinned entries. The topPostedSetList cards, typed 7, come first,
     * followed by the ordinary postings with their server type. Each list uses its own picture id
     * array by index.
     */
    public ArrayList<CommonCardItem> parseTopPostedCards(JSONObject result) throws JSONException{
        JSONArray postedSetList = new JSONArray(result.getString("postedSetList"));
        JSONArray topPostedSetList = new JSONArray(result.getString("topPostedSetList"));

        JSONArray userPicIds = parsePicIdsArray(result, "userPicIds");
        JSONArray topUserPicIds = parsePicIdsArray(result, "topUserPicIds");
        ArrayList<CommonCardItem> friendCardList = new ArrayList<>();
        fillPostedCardsWithType7(friendCardList, topPostedSetList, topUserPicIds);
        fillCardItems(friendCardList, postedSetList, userPicIds);
        return friendCardList;
    }

    private ArrayList<CommonCardItem> fillPostedCardsWithType7(ArrayList<CommonCardItem> result, JSONArray postedSetList, JSONArray picIds) throws JSONException{
        int len = postedSetList.length();
        for(int i = 0; i < len; ++i){
            JSONObject map = postedSetList.getJSONObject(i);
            CommonUser user = parseCommonUserAtIndex(i, picIds, map);
            result.add(buildCardItemType7(parsePicIdsArray(map, "picIds"), user, map));
        }
        return result;
    }

    /**
     * Parses funcID 20800 channels into a LinkedHashMap keyed by channelId, so server order is
     * kept; a repeated id keeps its first position but takes the later info. The map replaces the
     * Application's channels only when it is non-empty, so an empty list leaves the previous
     * channels in place.
     */
    public void parseChannelInfos(JSONObject result) throws JSONException {
        JSONArray channelList = new JSONArray(result.getString("channelList"));
        int length = channelList.length();
        LinkedHashMap<String,ChannelInfo> channelInfoMap = new LinkedHashMap<>();
        for(int i = 0; i < length; ++i){
            JSONObject channel = channelList.getJSONObject(i);
            ChannelInfo info = new ChannelInfo(channel.getString("channelId"),
                    channel.getString("channelName"),
                    channel.getString("picId"),
                    channel.getString("channelIntro"),
                    channel.getInt("userCount"),
                    channel.getInt("postedCount"));
            channelInfoMap.put(channel.getString("channelId"), info);
        }
        if(channelInfoMap.size() > 0){
            Application.getInstance().setChannelInfos(channelInfoMap);
        }
    }

    /**
     * Returns a new list: a copy of tempList, if there is one, followed by cards from postedList,
     * each using its own userPicId. tempList itself is not modified.
     */
    public ArrayList<CommonCardItem> mergePostedList( JSONObject result, ArrayList<CommonCardItem> tempList) throws JSONException {
        ArrayList<CommonCardItem> friendCardList = new ArrayList<>();
        if (tempList != null)
            friendCardList.addAll(tempList);
        fillCardsSimple(friendCardList, new JSONArray(result.getString("postedList")));
        return friendCardList;
    }

    /**
     * Parses dynamicList into CommonCardItems through parseCardItem, with avatars taken from
     * userPicIds by index.
     */
    public ArrayList<CommonCardItem> parseCardItemsFromDynamic(JSONObject result) throws JSONException{
        JSONArray dynamicList = new JSONArray(result.getString("dynamicList"));
        JSONArray picIds = parsePicIdsArray(result, "userPicIds");
        ArrayList<CommonCardItem> resultArray = new ArrayList<>();
        fillCardItemsByPic(resultArray, dynamicList, picIds);
        return resultArray;
    }

    /**
     * Parses dynamicList into DynamicCards through parseDynamicCard alone, so the optional fields
     * that buildDynamicCard overlays are not set.
     */
    public ArrayList<DynamicCard> parseDynamicCards(JSONObject result) throws JSONException{
        JSONArray array = new JSONArray(result.getString("dynamicList"));
        int length = array.length();
        ArrayList<DynamicCard> cards = new ArrayList<>();
        for(int i = 0; i < length; i++){
            JSONObject card = array.getJSONObject(i);//单个信息
            parseCommonUser(card);
            JSONArray picId = parsePicIdsArray(card, "picIds");
            if(picId.length() > 0) {
                picId.getString(0);
            }
            cards.add(parseDynamicCard(picId, card));
        }
        return cards;
    }
    /**
     * Gives the same result as parseDynamicList.
     */
    public ArrayList<DynamicCard> parseDynamicCardList(JSONObject result) throws JSONException{
        JSONArray array = new JSONArray(result.getString("dynamicList"));
        ArrayList<DynamicCard> friendCardList = new ArrayList<>();
        fillDynamicCardsSimple(friendCardList, array);
        return friendCardList;
    }

    /**
     * Builds the base card, then overlays optional fields; each one is set only when its key
     * exists.
     */
    public DynamicCard buildDynamicCard(JSONArray picIds, JSONObject card) throws JSONException {
        DynamicCard item = parseDynamicCard(picIds, card);
        if(card.has("type")){
            item.setType(card.getInt("type"));
        }
        if(card.has("postedId")){
            item.setPostedId(card.getString("postedId"));
        }
        if(card.has("commentId")){
            item.setCommentId(card.getString("commentId"));
        }
        if(card.has("position")){
            item.setPosition(card.getInt("position"));
        }
        if(card.has("dynamicId")){
            item.setDynamicId(card.getString("dynamicId"));
        }
        if(card.has("isAnonymous")){
            item.setIsAnonymous(card.getInt("isAnonymous"));
        }
        if(card.has("headPicIdMD5")){
            item.setHeadPicIdMD5(card.getString("headPicIdMD5"));
        }
        if(card.has("postedTitle")){
            item.setPostedTitle(card.getString("postedTitle"));
        }
        if(card.has("postedTime")){
            item.setPostedTime(card.getString("postedTime"));
        }
        if(card.has("userName")){
            item.setUserName(card.getString("userName"));
        }
        return item;
    }

    /**
     * Appends one DynamicCard per entry, with the entry's picIds merged with their MD5s.
     */
    public ArrayList<DynamicCard> fillDynamicCardsSimple(ArrayList<DynamicCard> friendCardList, JSONArray postedSetList) throws JSONException {

        int length = postedSetList.length();
        for (int i = 0; i < length; i++) {

            JSONObject card = postedSetList.getJSONObject(i);//单个信息
            DynamicCard friendCard = buildDynamicCard(parsePicIdsArray(card, "picIds"), card);
            friendCardList.add(friendCard);
        }
        return friendCardList;

    }

    /**
     * funcID 43 with only the identity fields; parseResponse turns the reply into a UserNum of
     * focus and follower counts.
     */
    public String buildUserStatusRequest() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "43");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 21700 for one picture, sent both as picID and as a one-element imageList with
     * imageLength "1". parseResponse returns the first list entry's imageData.
     */
    public String buildPostedPicRequest(String id) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();

        try {
            object.put("funcID", "21700");
            putCommonParams(object);
            object.put("picID", id);
            object.put("imageLength", "1");
            array.put(id);
            object.put("imageList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }



    /**
     * Returns the findUserID of each list entry, in order; an entry that lacks it throws.
     */
    public String[] parseFindUserIds(JSONObject json) throws JSONException{
        JSONArray ids = new JSONArray(json.getString("list"));
        int length = ids.length();
        String[] result = new String[length];
        for(int i = 0; i < length; ++i){
            result[i] = ids.getJSONObject(i).getString("findUserID");
        }
        return result;
    }

    /**
     * funcID 20440 with a response id; success is "true" because parseResponse has no case for it.
     */
    public String buildFunc20440Request(String responseId, String extra){
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20440));
            putCommonParams(object);
            object.put("responseId", responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Basic profile update as funcID 2; success is "true".
     */
    public String buildUpdateUserInfoRequest(String sexual, String userName, String province, String city,
                                             String birthday, String state, String find, String inviteUserId) {
        JSONObject object = new JSONObject();
        try {
            putCommonParams(object);
            object.put("funcID", "2");
            object.put("birthday", birthday);
            object.put("sexual", sexual);
            object.put("province", province);
            object.put("city", city);
            object.put("state", state);
            object.put("find", find);
            object.put("userName", userName);
            object.put("inviteUserId", inviteUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 21400 for the logged-in user's own id. The age and city filters are sent only when
     * enabled, and dynamicFriendType is fixed at "1".
     */
    public String buildFunc21400Request(int start, int count, boolean isAge, boolean isCity) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21400");
            putCommonParams(object);
            object.put("dynamicUserId", UserSession.getInstance(null).userId);
            object.put("offset", String.valueOf(start));
            object.put("count", String.valueOf(count));
            if (isAge) {
                object.put("age", "1");
            }
            if (isCity) {
                object.put("cityCode", "1");
            }
            object.put("dynamicFriendType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 上传图片
     * @param imageList
     * @param imageLength
     * @return
     */
    public String buildPicRequest(ArrayList<String> imageList, String imageLength, String authType, ArrayList<String> imageMD5s){

        // Batch upload as funcID 21600, returned unchanged by parseResponse. Each image becomes an
        // object holding its content string, the shared authType and picType "jpg". imageLength is
        // sent as given and is not checked against the list size. A null imageList throws
        // NullPointerException.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("funcID", "21600");
            putCommonParams(object);
            object.put("imageLength", imageLength);
            int size = imageList.size();
            for (int i = 0; i < size; i++) {
                JSONObject image = new JSONObject();
                image.put("picFileByte", imageList.get(i));
                image.put("authType", authType);
                image.put("picType", "jpg");
                array.put(image);
            }
            object.put("imageList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 合并图片id与MD5，格式为 "MD5,图片id"
     */
    public ArrayList<String> parseMergedPicIds(JSONObject result, String keyPics, String keyPicsMD5) throws JSONException {
        // Merges two parallel arrays into "MD5,id" strings. Both keys must exist, since
        // getJSONArray throws otherwise, and only the shorter length is used. An empty id first
        // becomes "0_0_0", then a usable MD5 is prefixed. Ids ["p1",""] with MD5s ["m1","m2"] give
        // ["m1,p1","m2,0_0_0"], while an empty or placeholder MD5 leaves just the id.
        if (result == null) return null;
        JSONArray picPics = result.getJSONArray(keyPics);
        JSONArray picPicsMD5 = result.getJSONArray(keyPicsMD5);
        if(picPics == null) return null;

        ArrayList<String> listString = new ArrayList<String>();
        int length = minInt(picPics.length(), picPicsMD5.length());
        for (int i = 0; i < length; i++) {
            String picId = picPics.getString(i);
            if (TextUtils.isEmpty(picId)) {
                picId = "0_0_0";
            }
            String tempMD5 = picPicsMD5.optString(i);
            if (!TextUtils.isEmpty(tempMD5) && !BitmapUtil.isPlaceholder(tempMD5, "0_0")) {
                listString.add(tempMD5 + "," + picId);
            } else {
                listString.add(picId);
            }
        }
        return listString;
    }

    /**
     * Variant that returns the MD5 alone when it is usable, and the plain picture id when
     * BitmapUtil treats the MD5 as a placeholder. It walks the whole picture array, so the MD5
     * array needs at least as many entries or getString throws.
     */
    public ArrayList<String> parseMergedPicIdsAlt(JSONObject result, String keyPics, String keyPicsMD5) throws JSONException {
        if(result == null) return null;
        JSONArray picPics =result.getJSONArray(keyPics);
        JSONArray picPicsMD5 = result.getJSONArray(keyPicsMD5);
        if(picPics == null) return null;

        ArrayList<String> listString = new ArrayList<String>();
        for (int i = 0; i < picPics.length(); i++) {
            String tempMD5 = picPicsMD5.getString(i);
            if(BitmapUtil.isPlaceholder(tempMD5,"0_0")){
                tempMD5 = picPics.getString(i);
            }
            listString.add(tempMD5);
        }
        return listString;
    }

    /**
     * Reads key and key + "MD5" through parseMergedPicIds.
     */
    public ArrayList<String> parsePicIdsByKey(JSONObject result, String key) throws JSONException{
        return parseMergedPicIds(result, key, key + "MD5");
    }

    public String parseSharePicUrl(JSONObject result) throws JSONException{
        return result.getString("sharePicURL");
    }

    /**
     * Copies each entry as a string, in order; the card parsers use it to turn merged picture id
     * arrays into lists.
     */
    public ArrayList<String> parseStringArray(JSONArray picIds) throws JSONException{
    	ArrayList<String> results = new ArrayList<String>();
    	int len = picIds.length();
		for(int i = 0; i < len ; ++i){
			results.add(picIds.getString(i));
		}
		return results;
    }

    /**
     * Returns the merged id built from picID and picIDMD5 through getPicId.
     */
    public String parsePicId(JSONObject result) throws JSONException{
        return getPicId(result, "picID");
    }

    /**
     * funcID 21800 poll with the last poll time and the current coordinates; parseResponse feeds
     * the reply to handleRemindInfo. A null lastTime is sent as the text "null", because
     * String.valueOf(Object) turns null into that.
     */
    public String buildGetMessageDataRequest(Long lastTime) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21800");
            putCommonParams(object);
            object.put("lastTime", String.valueOf(lastTime));
            object.put("latitude", String.valueOf(LocationUtil.getInstance().getLatitude()));
            object.put("longitude", String.valueOf(LocationUtil.getInstance().getLongitude()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Decrypts reply text with DesCipherUtil.decryptLegacy, using a key assembled from three
     * BitmapUtil key parts joined by two literal letters. Any failure is printed and null is
     * returned, which parseResponse and parseImageResult then fail to parse.
     */
    public String decryptString(String inputStr){
    	String output;
		try {
            output = new String(DesCipherUtil.decryptLegacy(inputStr,
                    BitmapUtil.getKeyPart(1) + "a" + BitmapUtil.getKeyPart(2) + "k" + BitmapUtil.getKeyPart(3)));
		} catch (Exception e) {
			e.printStackTrace();
			output = null;
		}
    	return output;
    }
    public String buildKey(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            switch (i) {
                case 1:
                    sb.append(BitmapUtil.getKeyPart(1) + "a");
                    break;
                case 2:
                    sb.append(BitmapUtil.getKeyPart(2) + "k" + BitmapUtil.getKeyPart(3));
                    break;
            }
        }
        return sb.toString();
    }

    private Topic parseTopicWithPost(JSONObject json) throws JSONException {
        return parseTopic(json, true, true);
    }

    /**
     * Handles the funcID 36 reply. Returns the merged picID of the single list entry, or "" when
     * the list does not hold exactly one entry.
     */
    private String parseSinglePicId(JSONObject result) throws JSONException {
        JSONArray list = result.getJSONArray("list");
        if (list.length() != 1) {
            return "";
        }
        return getPicId(list.getJSONObject(0), "picID");
    }

    /**
     * Returns null when excellentPostedSetList is missing or empty. Otherwise returns cards with
     * their server types, with avatars taken from excellentUserPicIds by index.
     */
    public ArrayList<CommonCardItem> parseExcellentCards(JSONObject result) throws JSONException {
        String postedSetList = result.optString("excellentPostedSetList");
        if (TextUtils.isEmpty(postedSetList)) {
            return null;
        }
        ArrayList<CommonCardItem> cards = new ArrayList<>();
        fillCardItems(cards, new JSONArray(postedSetList), parsePicIdsArray(result, "excellentUserPicIds"));
        return cards;
    }

    /**
     * funcID 20540 with a response id; success is "true".
     */
    public String buildFunc20540Request(String responseId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20540));
            putCommonParams(object);
            object.put("responseId", responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20640 with a response id; success is "true".
     */
    public String buildFunc20640Request(String responseId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20640));
            putCommonParams(object);
            object.put("responseId", responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20860 with a picture id; a successful reply is returned unchanged.
     */
    public String buildFunc20860Request(String picId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20860));
            putCommonParams(object);
            object.put("picId", picId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 19 with only the user id and token: no deviceID and no lang, because putCommonParams
     * is not used.
     */
    public String buildFunc19Request(String picId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "19");
            object.put("userID", UserSession.getInstance(null).userId);
            object.put("token", UserSession.getInstance(null).token);
            object.put("picID", picId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Deletes the picture picId (funcID 19).
     */
    public String buildPicInfoRequest(String picId) {
        return buildFunc19Request(picId);
    }

    /**
     * funcID 20340 with a response id; success is "true".
     */
    public String buildFunc20340Request(String responseId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20340));
            putCommonParams(object);
            object.put("responseId", responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String buildResponseIdRequest(String responseId) {
        return buildFunc20340Request(responseId);
    }

    /**
     * Parses actorsInfo. Every key is required, and each picture is merged with its MD5 through
     * getPicId.
     */
    public ArrayList<ActorItem> parseActors(JSONObject result) throws JSONException {
        ArrayList<ActorItem> actors = new ArrayList<>();
        JSONArray array = result.getJSONArray("actorsInfo");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject json = array.getJSONObject(i);
            ActorItem item = new ActorItem();
            item.set_id(json.getString("id"));
            item.setPicId(getPicId(json, "picId"));
            item.setName(json.getString("name"));
            item.setJob(json.getString("job"));
            item.setIsFocus(json.getInt("isFocus"));
            item.setFocusButtonColor(json.getString("focusButtonColor"));
            actors.add(item);
        }
        return actors;
    }

    /**
     * Parses featureList. Every key is required, with each picture merged through getPicId.
     */
    public ArrayList<FeatureItem> parseFeatures(JSONObject result) throws JSONException {
        ArrayList<FeatureItem> features = new ArrayList<>();
        JSONArray array = result.getJSONArray("featureList");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject json = array.getJSONObject(i);
            FeatureItem item = new FeatureItem();
            item.setFeatureVideoId(json.getString("featureVideoId"));
            item.setFeaturePicId(getPicId(json, "featurePicId"));
            item.setFeatureContent(json.getString("featureContent"));
            features.add(item);
        }
        return features;
    }

    /**
     * Parses the funcID 35 list. Ids are numeric strings, and a non-numeric id throws
     * NumberFormatException. Kept entries stay in server order, so ids 1, 4 and 16 give a result
     * holding 1 and 16.
     */
    public List<QAInfo> parseQuestionAnswers(JSONObject result) throws JSONException {
        JSONArray array = new JSONArray(result.getString("list"));
        int length = array.length();
        List<QAInfo> answers = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            QAInfo info = new QAInfo();
            JSONObject json = array.getJSONObject(i);
            int id = Integer.valueOf(json.getString("id"));
            // 只保留需要展示的问答项
            if (id == 1 || id == 5 || id == 6 || id == 8 || id == 9 || id == 2 || id == 3 || id == 16) {
                info.setId(Integer.valueOf(json.getString("id")));
                info.setValue(json.getString("value"));
                answers.add(info);
            }
        }
        return answers;
    }

    /**
     * Builds a VDVideoInfo from mainVideo. The thumbnail is the merged videoPicId, and the title
     * is a fixed literal instead of a value from the reply.
     */
    public VDVideoInfo parseMainVideo(JSONObject result) throws JSONException {
        VDVideoInfo info = new VDVideoInfo();
        JSONObject video = result.getJSONObject("mainVideo");
        info.mVideoId = video.getString("videoId");
        info.mPlayUrl = video.getString("videoUrl");
        info.mThumbnailUrl = getPicId(video, "videoPicId");
        info.mTitle = "\u590f\u96ea\u8587\u5b89";
        return info;
    }

    /**
     * Returns both lists, under the keys "recommentCardItems" and "commonCardItems".
     * Recommendations are typed 6, and ordinary cards keep their server type.
     */
    public HashMap<String, ArrayList<CommonCardItem>> parseRecommendAndPostedMap(JSONObject result) throws JSONException {
        HashMap<String, ArrayList<CommonCardItem>> map = new HashMap<>();
        JSONArray postedList = new JSONArray(result.getString("postedList"));
        JSONArray recommendList = new JSONArray(result.getString("recommendList"));
        JSONArray userPicIds = parsePicIdsArray(result, "userPicIds");
        JSONArray recommendPicIds = parsePicIdsArray(result, "recommendPicIds");
        ArrayList<CommonCardItem> recommendCards = new ArrayList<>();
        ArrayList<CommonCardItem> commonCards = new ArrayList<>();
        ArrayList<CommonCardItem> filledRecommendCards = fillCardsSimpleByPicIds(recommendCards, recommendList, recommendPicIds);
        ArrayList<CommonCardItem> filledCommonCards = fillCardItems(commonCards, postedList, userPicIds);
        map.put("recommentCardItems", filledRecommendCards);
        map.put("commonCardItems", filledCommonCards);
        return map;
    }

    /**
     * Parses pushList with avatars taken from pushUserPicIds by index, through parseResponseCard,
     * which requires distance, content, id and time.
     */
    public ArrayList<ResponseCard> parsePushResponses(JSONObject result) throws JSONException {
        JSONArray pushList = new JSONArray(result.getString("pushList"));
        JSONArray picIds = parsePicIdsArray(result, "pushUserPicIds");
        ArrayList<ResponseCard> cards = new ArrayList<>();
        fillPushResponseCards(cards, pushList, picIds);
        return cards;
    }

    /**
     * Parses responseList with avatars taken from userPicIds by index, through
     * parseResponseCardWithUser, including user, distance and follow state.
     */
    public ArrayList<ResponseCard> parseResponseCards(JSONObject result) throws JSONException {
        JSONArray responseList = new JSONArray(result.getString("responseList"));
        JSONArray picIds = parsePicIdsArray(result, "userPicIds");
        ArrayList<ResponseCard> cards = new ArrayList<>();
        fillResponseCards(cards, responseList, picIds);
        return cards;
    }

    /**
     * Tolerates null input: returns null for a null reply or a missing deadBanner. Fields are read
     * with opt getters and default when absent, except filmId, which is required.
     */
    public BannerInfo parseDeadBanner(JSONObject result) throws JSONException {
        if (result == null) {
            return null;
        }
        JSONObject banner = result.optJSONObject("deadBanner");
        if (banner == null) {
            return null;
        }
        BannerInfo info = new BannerInfo();
        String coverPicId = banner.optString("coverPicId");
        String coverPicIdMD5 = banner.optString("coverPicIdMD5");
        JSONObject cover = new JSONObject();
        cover.put("coverPicId", coverPicId);
        cover.put("coverPicIdMD5", coverPicIdMD5);
        // The cover id and MD5 are copied into a temporary object so getPicId can merge them. The
        // getInstance(null) call here also clears the shared context field.
        info.setPicId(getInstance(null).getPicId(cover, "coverPicId"));
        info.setType(banner.optInt("type"));
        info.setPostedSetId(banner.optString("postedSetId"));
        info.setTopicId(banner.optLong("topicId"));
        info.setUrl(banner.optString("url"));
        info.setShow(banner.optInt("isShow") == 1);
        info.setFilmId(banner.getString("filmId"));
        if (banner.has("isShare")) {
            info.setShare(TextUtils.equals(banner.getString("isShare"), "1"));
        }
        info.setLiveUserId(banner.optString("liveUserId"));
        return info;
    }

    /**
     * funcID 20400 carrying a comment id rather than a posting id; success is "true".
     */
    public String buildCommentIdRequest(String commentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20400");
            putCommonParams(object);
            object.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Full profile request (funcID 42); parseResponse builds the DataItem with
     * parseUserDetailItem.
     */
    public String buildUserDetailRequest(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "42");
            putCommonParams(object);
            object.put("findUID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * A user's full profile (funcID 42); the reply parses to a DataItem.
     */
    public String buildFindUserInfoRequest(String userId) {
        return buildUserDetailRequest(userId);
    }

    /**
     * Overload of buildUserInfoRequest that takes a user id. Unlike the nine-argument version,
     * which sends funcID 2301, it sends funcID 42.
     */
    public String buildUserInfoRequest(String userId) {
        return buildUserDetailRequest(userId);
    }

    /**
     * The counts arrive as strings and are parsed; a missing or non-numeric value throws.
     */
    public UserNum parseUserNum(JSONObject result) throws JSONException {
        UserNum num = new UserNum();
        num.setFocusNum(Integer.parseInt(result.getString("focusNum")));
        num.setFollowNum(Integer.parseInt(result.getString("followNum")));
        num.setBeFollowNum(Integer.parseInt(result.getString("beFollowNum")));
        return num;
    }

    /**
     * funcID 48 for one user; parseResponse turns the reply into a DataItem with tags through
     * parseUserWithTags.
     */
    public String buildFindUserTagsRequest(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "48");
            putCommonParams(object);
            object.put("findUserID", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20140 for a response user; a successful reply is returned unchanged.
     */
    public String buildFunc20140Request(String responseUserId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20140));
            putCommonParams(object);
            object.put("responseUserId", responseUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 36 for one user's picture at size "640". Unlike funcID 51, length is put as the
     * number 1. parseResponse returns the merged id through parseSinglePicId.
     */
    public String buildUserPicRequest(String userId) {
        JSONObject object = new JSONObject();
        try {
            putCommonParams(object);
            object.put("funcID", String.valueOf(FUNC_ID_36));
            object.put("length", 1);
            JSONObject user = new JSONObject();
            user.put("userID", userId);
            JSONArray array = new JSONArray();
            array.put(user);
            object.put("list", array);
            object.put("size", "640");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 21240 for one user; a successful reply is returned unchanged.
     */
    public String buildFunc21240Request(String findUserId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_21240));
            putCommonParams(object);
            object.put("findUserId", findUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String buildFindUserIdRequest(String findUserId) {
        return buildFunc21240Request(findUserId);
    }

    /**
     * Reads a topic with both detail and posting fields; parseTopic lists the keys this requires.
     */
    public Topic parseTopicDetail(JSONObject result) throws JSONException {
        return parseTopicWithPost(result);
    }

    /**
     * Reads a banner from a detail object. The picture merges picId with md5picId, not picIdMD5.
     * bannerType is parsed from a string. topicId is set only when non-empty, and isShare only
     * when present. The other keys are required.
     */
    public BannerInfo parseBannerDetail(JSONObject json) throws JSONException {
        BannerInfo info = new BannerInfo();
        info.setPostedSetId(json.getString("postedSetId"));
        info.setPicId(getPicId(json, "picId", "md5picId"));
        info.setType(Integer.valueOf(json.getString("bannerType")));
        info.setUrl(json.getString("url"));
        String topicId = json.getString("topicId");
        if (!TextUtils.isEmpty(topicId)) {
            info.setTopicId(Long.valueOf(topicId));
        }
        info.setShow(TextUtils.equals("1", json.getString("isShow")));
        if (json.has("isShare")) {
            info.setShare(TextUtils.equals(json.getString("isShare"), "1"));
        }
        info.setFilmId(json.getString("filmId"));
        return info;
    }

    public String parseVersion(JSONObject result) throws JSONException {
        return result.getString("version");
    }

    /**
     * Builds light cards holding only the user, posting id, title, content and pictures; each
     * user's picture comes from the entry's own userPicId.
     */
    public ArrayList<CommonCardItem> parsePostedSetInfoCards(JSONObject result) throws JSONException {
        ArrayList<CommonCardItem> cards = new ArrayList<>();
        JSONArray array = new JSONArray(result.getString("postedSetInfo"));
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject json = array.getJSONObject(i);
            CommonUser user = parseCommonUserByPic(getPicId(json, "userPicId"), json, false, false);
            JSONArray picIds = parsePicIdsArray(json, "picIds");
            CommonCardItem item = new CommonCardItem();
            item.setUser(user);
            item.setPostedSetId(json.getString("postedSetId"));
            item.setTitle(json.getString("postedTitle"));
            item.setContent(json.getString("content"));
            item.setPicIdList(parseStringArray(picIds));
            cards.add(item);
        }
        return cards;
    }

    /**
     * Holds only the identity fields and lang, with no funcID.
     */
    public String buildCommonRequest() {
        JSONObject object = new JSONObject();
        try {
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 7 with the identity fields; success is "true".
     */
    public String buildFunc7Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "7");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Handles the funcID 21800 reply. hasDynamic is added to the session pointCount, so counts
     * accumulate across polls: 2 stored plus 3 received gives 5. remindNum is replaced, and
     * liveProgramRemindTime is updated only when present. A ListEventMarker is then posted on the
     * Application's RxBus so subscribers can react.
     */
    public void handleRemindInfo(JSONObject result) throws JSONException {
        UserSession.getInstance(null).pointCount = UserSession.getInstance(null).pointCount + result.getInt("hasDynamic");
        UserSession.getInstance(null).remindNum = result.getInt("remindNum");
        if (result.has("liveProgramRemindTime")) {
            UserSession.getInstance(null).liveProgramRemindTime = result.getLong("liveProgramRemindTime");
        }
        UserSession.getInstance(context).addCount(7, 0);
        Application.getInstance().getRxBusSingleton().post(new ListEventMarker());
    }

    /**
     * Topics flagged as recommended come first, then the rest, each group in server order.
     * TopicManager is updated from both groups before they are joined. For A (recommended), B, C
     * (recommended) the result is A, C, B.
     */
    public ArrayList<Topic> parseTopicLists(JSONObject result) throws JSONException {
        JSONArray array = new JSONArray(result.getString("topicList"));
        ArrayList<Topic> recommended = new ArrayList<>();
        ArrayList<Topic> others = new ArrayList<>();
        splitTopics(recommended, others, array);
        updateTopics(recommended, others);
        recommended.addAll(others);
        return recommended;
    }

    /**
     * Parses scrollBannerList; the key is required.
     */
    public ArrayList<BannerInfo> parseScrollBannerList(JSONObject result) throws JSONException {
        JSONArray bannerList = new JSONArray(result.getString("scrollBannerList"));
        bannerList.length();
        ArrayList<BannerInfo> banners = new ArrayList<>();
        fillBanners(banners, bannerList);
        return banners;
    }

    public String parseShareUrl(JSONObject result) throws JSONException {
        return result.getString("shareURL");
    }

    /**
     * funcID 18 with only the user id and token, plus the picture id and the auth type.
     */
    public String buildImageAuthRequest(String authType, String picId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "18");
            object.put("userID", UserSession.getInstance(null).userId);
            object.put("token", UserSession.getInstance(null).token);
            object.put("picID", picId);
            object.put("imageAuthType", authType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Reads a topic with detail fields but without posting fields.
     */
    public Topic parseTopicBasic(JSONObject result) throws JSONException {
        return parseTopic(result, true, false);
    }

    /**
     * Parses dynamicList, keeping only the visible cards.
     */
    public ArrayList<DynamicCard> parseVisibleDynamicCards(JSONObject result) throws JSONException {
        JSONArray array = new JSONArray(result.getString("dynamicList"));
        ArrayList<DynamicCard> cards = new ArrayList<>();
        fillVisibleDynamicCards(cards, array);
        return cards;
    }

    private ArrayList<DynamicCard> fillVisibleDynamicCards(ArrayList<DynamicCard> cards, JSONArray array) throws JSONException {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject json = array.getJSONObject(i);
            DynamicCard card = buildDynamicCard(parsePicIdsArray(json, "picIds"), json);
            // Cards whose isHide is non-zero are dropped here.
            if (card.isVisible()) {
                cards.add(card);
            }
        }
        return cards;
    }

    /**
     * funcID 20220 with the identity fields; a successful reply is returned unchanged.
     */
    public String buildFunc20220Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20220");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20660 paging for one user; a successful reply is returned unchanged.
     */
    public String buildFunc20660Request(String dynamicUserId, int offset, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20660");
            putCommonParams(object);
            object.put("dynamicUserId", dynamicUserId);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20840 paging; a successful reply is returned unchanged.
     */
    public String buildFunc20840Request(int offset, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20840));
            putCommonParams(object);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 22000 for a posting and comment; success is "true".
     */
    public String buildFunc22000Request(String postedSetId, String commentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "22000");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20460 with the identity fields; a successful reply is returned unchanged.
     */
    public String buildFunc20460Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20460));
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 21200 paging for one user; a successful reply is returned unchanged.
     */
    public String buildFunc21200Request(String dynamicUserId, int offset, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21200");
            putCommonParams(object);
            object.put("dynamicUserId", dynamicUserId);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Builds response cards with user details, passing withStatus as true.
     */
    public void fillResponseCards(ArrayList<ResponseCard> cards, JSONArray array, JSONArray picIds) throws JSONException {
        fillResponseCardsWithUser(cards, array, picIds, true);
    }

    /**
     * Merges one id and one MD5 by the same rule as getPicId. A usable MD5 gives "MD5,id", with an
     * empty id replaced by "0_0_0"; otherwise the id is returned as given.
     */
    public String mergePicId(String picId, String md5) {
        if (!TextUtils.isEmpty(md5) && !BitmapUtil.isPlaceholder(md5, "0_0")) {
            if (TextUtils.isEmpty(picId)) {
                picId = "0_0_0";
            }
            picId = md5 + "," + picId;
        }
        return picId;
    }

    /**
     * Exception report object with no funcID and no identity fields; time is put as a number.
     */
    public String buildExceptionReport(String exception, String userId, String umengToken, long time, String content) {
        JSONObject object = new JSONObject();
        try {
            object.put("exception", exception);
            object.put("userID", userId);
            object.put("umengToken", umengToken);
            object.put("time", time);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Parses album entries from list; without that key the result is empty. Each kept entry needs
     * authType and isCover, and isCover 1 marks the cover.
     */
    public List<AblumImage> parseAlbumImages(JSONObject result, String userId) throws JSONException {
        ArrayList<AblumImage> images = new ArrayList<>();
        if (result.has("list")) {
            JSONArray array = new JSONArray(result.getString("list"));
            int length = array.length();
            if (length > 0) {
                TextUtils.equals(userId, UserSession.getInstance(null).userId);
            }
            // 最多显示9张
            if (length > 9) {
                length = 9;
            }
            for (int i = 0; i < length; i++) {
                JSONObject json = array.getJSONObject(i);
                AblumImage image = new AblumImage();
                image.setPath(getPicId(json, "picID"));
                image.setAuth(json.getString("authType"));
                image.setCover(json.getInt("isCover") == 1);
                images.add(image);
                LogHelper.debug(image.toString());
            }
        }
        return images;
    }

    /**
     * Decrypts an image reply directly, without parseResponse's error routing. A result of "0"
     * with imageData returns that data, and any other result or a missing imageData returns "". A
     * decrypt failure, or a reply without funcID or result, throws to the caller.
     */
    public String parseImageResult(String json) throws JSONException {
        String origin = decryptString(json);
        JSONObject result = new JSONObject(origin);
        Integer.valueOf(result.getString("funcID"));
        new ArrayList<>();
        if (TextUtils.equals(result.getString("result"), "0")) {
            try {
                if (result.has("imageData")) {
                    return result.getString("imageData");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * funcID 21300 paging with the last notice time; a stored -1 is sent as an empty lastTime.
     */
    public String buildFunc21300Request(int offset, int count) {
        JSONObject object = new JSONObject();
        try {
            String lastTime = UserSession.getInstance(null).lastNoticeTime == -1L
                    ? "" : String.valueOf(UserSession.getInstance(null).lastNoticeTime);
            object.put("funcID", "21300");
            putCommonParams(object);
            object.put("lastTime", lastTime);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20630 with the identity fields; a successful reply is returned unchanged.
     */
    public String buildFunc20630Request() {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20630");
            putCommonParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Reads five required boolean binding flags into a map and stores the reply's phoneNum in the
     * session.
     */
    public HashMap<String, Boolean> parseBindStatus(JSONObject result) throws JSONException {
        HashMap<String, Boolean> map = new HashMap<>();
        map.put("hasWeibo", result.getBoolean("hasWeibo"));
        map.put("hasWeChat", result.getBoolean("hasWeChat"));
        map.put("hasQQ", result.getBoolean("hasQQ"));
        map.put("hasPhone", result.getBoolean("hasPhone"));
        map.put("hasFaceBook", result.getBoolean("hasFaceBook"));
        UserSession.getInstance(null).phoneNum = result.getString("phoneNum");
        return map;
    }

    /**
     * Builds a response card with no user object.
     */
    private ResponseCard parseResponseCardNoUser(JSONObject json, boolean withUser) throws JSONException {
        return parseResponseCardWithUser(json, null, withUser);
    }

    /**
     * Parses bannerList; the key is required.
     */
    public ArrayList<BannerInfo> parseBannerList(JSONObject result) throws JSONException {
        JSONArray bannerList = new JSONArray(result.getString("bannerList"));
        bannerList.length();
        ArrayList<BannerInfo> banners = new ArrayList<>();
        fillBanners(banners, bannerList);
        return banners;
    }

    /**
     * Returns topics in server order, with detail fields only when withDetail is set and never
     * with posting fields.
     */
    public ArrayList<Topic> parseTopicList(JSONObject result, boolean withDetail) throws JSONException {
        JSONArray array = new JSONArray(result.getString("topicList"));
        ArrayList<Topic> topics = new ArrayList<>();
        fillTopics(topics, array, withDetail);
        return topics;
    }

    /**
     * funcID 20530, sending type "1" to enable and "0" to disable.
     */
    public String buildFunc20530Request(String dynamicId, boolean enable) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20530");
            putCommonParams(object);
            object.put("dynamicId", dynamicId);
            if (enable) {
                object.put("type", "1");
            } else {
                object.put("type", "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Version check as funcID 45 with osType 2; parseResponse returns a successful reply
     * unchanged.
     */
    public String buildVersionCheckRequest(String version, int versionId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_45));
            putCommonParams(object);
            object.put("version", version);
            object.put("versionId", versionId);
            object.put("osType", 2);
            if (TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore")) {
                object.put("market", "playstore");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Gson fills the VipUser from matching field names; then keys whose names differ are copied by
     * hand when present. vipUserType is parsed from a string. The picture comes from picIds at the
     * user's index.
     */
    private VipUser parseVipUser(int index, JSONArray picIds, JSONObject json) throws JSONException {
        VipUser user = new Gson().fromJson(json.toString(), VipUser.class);
        if (json.has("attribute")) {
            user.setUserAttribute(json.getString("attribute"));
        }
        if (json.has("status")) {
            user.setState(json.getInt("status"));
        }
        if (json.has("constellation")) {
            user.setConstellation(json.getString("constellation"));
        }
        if (json.has("intro")) {
            user.setIntro(json.getString("intro"));
        }
        if (json.has("distance")) {
            user.setDistance(json.getString("distance"));
        }
        if (json.has("vipUserType")) {
            user.setVipUserType(Integer.valueOf(json.getString("vipUserType")));
        }
        user.setUserPicId(picIds.getString(index));
        return user;
    }

    /**
     * Reads the user including the VIP flag.
     */
    public CommonUser parseCommonUser(JSONObject json) throws JSONException {
        return parseCommonUser(json, true);
    }

    /**
     * Full profile update as funcID 2301. The county is a fixed literal, and constellation is sent
     * unshifted. The three arrays must be non-null: a null one throws inside the try, is caught as
     * Exception, and leaves the keys after it unset.
     */
    public String buildProfileRequest(String userName, String birthday, String province, String city, int sexual,
                                      int status, int findType, String height, String weight, int bloodStyle,
                                      int profession, int eduction, int constellation, String[] findAttribute,
                                      String[] friendUse, int outStatus, String[] sexTrend) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "2301");
            putCommonParams(object);
            object.put("userName", userName);
            object.put("birthday", birthday);
            object.put("county", "\u4e2d\u56fd");
            object.put("province", province);
            object.put("city", city);
            // 选项下标从0开始，服务端从1开始
            object.put("sexual", "" + (sexual + 1));
            object.put("status", "" + (status + 1));
            object.put("height", height);
            object.put("weight", weight);
            object.put("findType", "" + (findType + 1));
            object.put("bloodStyle", "" + (bloodStyle + 1));
            object.put("profession", "" + (profession + 1));
            object.put("eduction", "" + (eduction + 1));
            object.put("constellation", "" + constellation);
            object.put("outStatus", "" + (outStatus + 1));
            JSONArray attributes = new JSONArray();
            for (String value : findAttribute) {
                attributes.put(value);
            }
            object.put("findAttribute", attributes);
            JSONArray uses = new JSONArray();
            for (String value : friendUse) {
                uses.put(value);
            }
            object.put("friendUse", uses);
            JSONArray trends = new JSONArray();
            for (String value : sexTrend) {
                trends.put(value);
            }
            object.put("sexTrend", trends);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Writes each topic's toString to the debug log.
     */
    private void logTopics(ArrayList<Topic> topics) {
        int size = topics.size();
        for (int i = 0; i < size; i++) {
            LogHelper.debug(topics.get(i).toString());
        }
    }

    /**
     * Builds push cards through parseResponseCard; each entry needs a picture at its index.
     */
    public void fillPushResponseCards(ArrayList<ResponseCard> cards, JSONArray array, JSONArray picIds) throws JSONException {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject json = array.getJSONObject(i);
            cards.add(parseResponseCard(json, parseCommonUserAtIndex(i, picIds, json, false, false), false));
        }
    }

    public ResponseCard parseResponseCardSimple(JSONObject json, boolean withUser) throws JSONException {
        return parseResponseCardNoUser(json, withUser);
    }

    /**
     * Fills a ResponseCard from one reply entry. With withUser, the user, distanceDesc and
     * isFollow (1 means following) are required; without it they are skipped. Every other key is
     * optional. isUpdate 0 sets update to true, and any other value sets it to false.
     */
    private ResponseCard parseResponseCardWithUser(JSONObject json, CommonUser user, boolean withUser) throws JSONException {
        ResponseCard card = new ResponseCard();
        JSONArray picIds = new JSONArray();
        if (json.has("picIds")) {
            picIds = parsePicIdsArray(json, "picIds");
        }
        if (withUser) {
            card.setUser(user);
            card.setDistanceDesc(json.getString("distanceDesc"));
            card.setFollow(json.getInt("isFollow") == 1);
        }
        int length = picIds.length();
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            pics.add(picIds.getString(i));
        }
        card.setPics(pics);
        if (json.has("content")) {
            card.setContent(json.getString("content"));
        }
        if (json.has("responseId")) {
            card.setPostedSetId(json.getString("responseId"));
        }
        if (json.has("isUpdate")) {
            card.setUpdate(json.getInt("isUpdate") == 0);
        }
        if (json.has("updateTimeDesc")) {
            card.setUpdateTime(json.getString("updateTimeDesc"));
        }
        if (json.has("isBanned")) {
            card.setBanned(json.getInt("isBanned") == 1);
        }
        if (json.has("responseNum")) {
            card.setResponseNum(json.getInt("responseNum"));
        }
        return card;
    }

    /**
     * 把MD5合并到图片id数组中，格式为 "MD5,图片id"
     */
    public JSONArray parsePicIdsArray(JSONObject json, String key, String md5Key) throws JSONException {
        // Merges MD5s into a picture id array in place: the array inside the reply is changed and
        // returned, not a copy. A null object gives null, and a missing or empty key gives a new
        // empty array. Only indices below both lengths change. ["p1",""] with ["m1","m2"] become
        // ["m1,p1","m2,0_0_0"]. Calling it twice on the same reply prefixes twice, turning "m,p"
        // into "m,m,p", so call it once per key.
        if (json == null) {
            return null;
        }
        JSONArray picIds = json.optJSONArray(key);
        if (picIds != null && picIds.length() != 0) {
            JSONArray md5s = json.optJSONArray(md5Key);
            if (md5s != null && md5s.length() != 0) {
                int length = minInt(picIds.length(), md5s.length());
                for (int i = 0; i < length; i++) {
                    String picId = picIds.getString(i);
                    String md5 = md5s.getString(i);
                    if (TextUtils.isEmpty(picId)) {
                        picId = "0_0_0";
                    }
                    if (!TextUtils.isEmpty(md5) && !BitmapUtil.isPlaceholder(md5, "0_0")) {
                        picIds.put(i, md5 + "," + picId);
                    }
                }
            }
            return picIds;
        }
        return new JSONArray();
    }

    /**
     * Uses key + "MD5" as the MD5 array key.
     */
    public JSONArray parsePicIdsArray(JSONObject json, String key) throws JSONException {
        return parsePicIdsArray(json, key, key + "MD5");
    }

    /**
     * funcID 20560 with a list of user ids; success is "true".
     */
    public String buildFunc20560Request(ArrayList<String> actUserIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20560));
            putCommonParams(object);
            object.put("actUserIds", new JSONArray(actUserIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Binding request as funcID 20250; a successful reply is returned unchanged. Unlike the login
     * builder, the union id key is sent whenever it is non-null, including as an empty string.
     */
    public String buildThirdPartyBindRequest(int platform, String accessToken, String thirdPartyUid, String wxUnionId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20250");
            putCommonParams(object);
            object.put("authPlatForm", platform);
            object.put("accessToken", accessToken);
            object.put("thirdPartyUID", thirdPartyUid);
            object.put("wxunionid", wxUnionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20500 for one posting; success is "true".
     */
    public String buildFunc20500Request(String postedSetId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20500");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20800 paging; parseResponse stores the channels on the Application and returns
     * "true".
     */
    public String buildChannelListRequest(int offset, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20800");
            putCommonParams(object);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20900 channel postings, with the optional filters sent as "1" only when enabled.
     * parseCard6Items turns the reply into type 6 cards.
     */
    public String buildChannelPostsRequest(String channelId, boolean isAge, boolean isCity, int offset, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20900");
            putCommonParams(object);
            object.put("channelId", channelId);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
            if (isAge) {
                object.put("age", "1");
            }
            if (isCity) {
                object.put("cityCode", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 21500 paging for one posting; a successful reply is returned unchanged.
     */
    public String buildFunc21500Request(String postedSetId, int offset, int count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21500");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Same funcID 21500 paging with comeFrom added.
     */
    public String buildFunc21500Request(String postedSetId, int offset, int count, String comeFrom) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21500");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
            object.put("comeFrom", comeFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 21000. type 0 is sent as "1", 1 as "2", 6 as "6", and any other value as "".
     * firstQueryTime is put as a number.
     */
    public String buildFunc21000Request(int type, int offset, int count, boolean isAge, boolean isCity, long firstQueryTime) {
        JSONObject object = new JSONObject();
        String typeValue = type == 0 ? "1" : type == 1 ? "2" : type == 6 ? "6" : "";
        try {
            object.put("funcID", "21000");
            putCommonParams(object);
            object.put("type", typeValue);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
            object.put("firstQueryTime", firstQueryTime);
            if (isAge) {
                object.put("age", "1");
            }
            if (isCity) {
                object.put("cityCode", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 21900 with the paging values passed as given; parseResponse returns DataItems through
     * parseDataItemList.
     */
    public String buildFunc21900Request(String postedSetId, String offset, String count) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "21900");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("offset", offset);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20101 for a posting and comment; success is "true".
     */
    public String buildFunc20101Request(String postedSetId, String commentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20101");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20320 with a numeric type sent as text; success is "true".
     */
    public String buildFunc20320Request(String postedSetId, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20320");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            object.put("type", String.valueOf(type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20430, sending "1" or "0"; success is "true".
     */
    public String buildFunc20430Request(String postedSetId, boolean enable) {
        JSONObject object = new JSONObject();
        try {
            object.put("funcID", "20430");
            putCommonParams(object);
            object.put("postedSetId", postedSetId);
            if (enable) {
                object.put("type", "1");
            } else {
                object.put("type", "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * funcID 20740 with the current coordinates. type 0 and 1 are sent as "0" and "1", and
     * anything else as "". A successful reply is returned unchanged.
     */
    public String buildFunc20740Request(int type, int offset, int count, long firstQueryTime) {
        JSONObject object = new JSONObject();
        String typeValue = type == 0 ? "0" : type == 1 ? "1" : "";
        try {
            object.put("funcID", String.valueOf(FUNC_ID_20740));
            putCommonParams(object);
            object.put("type", typeValue);
            object.put("offset", String.valueOf(offset));
            object.put("count", String.valueOf(count));
            object.put("firstQueryTime", firstQueryTime);
            object.put("longitude", String.valueOf(LocationUtil.getInstance().getLongitude()));
            object.put("latitude", String.valueOf(LocationUtil.getInstance().getLatitude()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Takes the picture from picIds at index, which must exist, and reads the rest of the user
     * from json.
     */
    public CommonUser parseCommonUserAtIndex(int index, JSONArray picIds, JSONObject json, boolean withVip, boolean withStatus) throws JSONException {
        return parseCommonUserByPic(picIds.getString(index), json, withVip, withStatus);
    }

    public CommonUser parseCommonUserAtWithFlag(int index, JSONArray picIds, JSONObject json, boolean flag) throws JSONException {
        return parseCommonUserByPic(picIds.getString(index), json, flag, true);
    }

    /**
     * Forwards with both flags set to true.
     */
    public CommonUser parseCommonUserAtIndex(int index, JSONArray picIds, JSONObject json) throws JSONException {
        return parseCommonUserByPic(picIds.getString(index), json, true, true);
    }

    public CommonUser parseCommonUserByPic(String picId, JSONObject json) throws JSONException {
        return parseCommonUserByPic(picId, json, true, true);
    }

    /**
     * Builds a CommonUser, copying each user key only when it is present, so absent keys keep the
     * CommonUser defaults. The picture id passed in is stored whatever json contains.
     */
    public CommonUser parseCommonUserByPic(String picId, JSONObject json, boolean withVip, boolean withStatus) throws JSONException {
        CommonUser user = new CommonUser();
        if (json.has("isVip")) {
            user.setVip(TextUtils.equals("1", json.getString("isVip")));
        }
        if (json.has("isMember")) {
            user.setIsMember(json.getInt("isMember") == 1);
        }
        if (json.has("vipUserTypeName")) {
            user.setVipUserTypeName(json.optString("vipUserTypeName"));
        }
        if (json.has("vipTypePicId")) {
            user.setVipTypePicId(json.optString("vipTypePicId"));
        }
        if (json.has("vipTypePicIdMD5")) {
            user.setVipTypePicIdMD5(json.optString("vipTypePicIdMD5"));
        }
        if (json.has("userId")) {
            user.setUserId(json.getString("userId"));
        }
        if (json.has("userName")) {
            user.setUserName(json.getString("userName"));
        }
        if (json.has("userAttribute")) {
            user.setUserAttribute(json.getString("userAttribute"));
        }
        if (json.has("userAge")) {
            user.setAge(json.getString("userAge"));
        }
        if (json.has("userStatus")) {
            user.setState(json.getInt("userStatus"));
        }
        if (json.has("isMaxVip")) {
            user.isMaxVip = json.optInt("isMaxVip");
        }
        if (json.has("memberLevel")) {
            user.memberLevel = json.optInt("memberLevel");
        }
        if (json.has("userPicIdMD5")) {
            user.setUserPicIdMD5(json.optString("userPicIdMD5"));
        }
        user.setUserPicId(picId);
        return user;
    }

    /**
     * Reads a user whose userId, userName, userAttribute, isMaxVip and memberLevel are required,
     * plus isVip when withVip is set. The picture is the logged-in user's userPid from the
     * session, not a value from json.
     */
    public CommonUser parseCommonUser(JSONObject json, boolean withVip) throws JSONException {
        CommonUser user = new CommonUser();
        if (withVip) {
            user.setVip(TextUtils.equals("1", json.getString("isVip")));
        }
        user.setUserId(json.getString("userId"));
        user.setUserName(json.getString("userName"));
        user.setUserAttribute(json.getString("userAttribute"));
        user.setUserPicId(UserSession.getInstance(null).userPid);
        user.isMaxVip = json.getInt("isMaxVip");
        user.memberLevel = json.getInt("memberLevel");
        return user;
    }

    /**
     * Builds a card and adds commentId, position and postedId, all required. A type 1 card with
     * isMainPosted 0 becomes type 4. isMainPosted is read only when the type is 1 or 9.
     */
    public CommonCardItem parseCardItem(JSONArray picIds, CommonUser user, JSONObject card) throws JSONException {
        CommonCardItem item = buildCardItem(picIds, user, card);
        item.setType(card.getInt("type"));
        item.setCommentId(card.getString("commentId"));
        item.setPosition(card.getInt("position"));
        if (item.getType() == 1 && card.getInt("isMainPosted") == 0) {
            item.setType(4);
        } else if (item.getType() == 9 && card.getInt("isMainPosted") == 0) {
            item.setType(9);
        }
        item.setPostedId(card.getString("postedId"));
        return item;
    }

    /**
     * Builds cards through parseCardItem, with pictures taken from picIds by index.
     */
    public ArrayList<CommonCardItem> fillCardItemsByPic(ArrayList<CommonCardItem> cards, JSONArray array, JSONArray picIds) throws JSONException {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject card = array.getJSONObject(i);
            CommonUser user = parseCommonUserAtIndex(i, picIds, card);
            cards.add(parseCardItem(parsePicIdsArray(card, "picIds"), user, card));
        }
        return cards;
    }

    /**
     * Returns null, not an empty list, when postedSetList is empty. Otherwise returns type 6 cards
     * with pictures taken by index.
     */
    public ArrayList<CommonCardItem> parseCardItemsType6(JSONArray postedSetList, JSONArray picIds) throws JSONException {
        int length = postedSetList.length();
        ArrayList<CommonCardItem> cards = null;
        for (int i = 0; i < length; i++) {
            if (cards == null) {
                cards = new ArrayList<>();
            }
            JSONObject card = postedSetList.getJSONObject(i);
            CommonUser user = parseCommonUserAtIndex(i, picIds, card);
            cards.add(buildCardItemType6(parsePicIdsArray(card, "picIds"), user, card));
        }
        return cards;
    }

    /**
     * TopicManager fills one shared change map from both groups, and replace is called only when
     * something changed.
     */
    private void updateTopics(ArrayList<Topic> recommended, ArrayList<Topic> others) {
        Map<Long, Integer> changes = new HashMap<>();
        TopicManager.getInstance().updateTopicItem(recommended, changes);
        TopicManager.getInstance().updateTopicItem(others, changes);
        if (changes.size() != 0) {
            TopicManager.getInstance().replace(changes);
        }
    }

    /**
     * Sorts parsed topics into two lists by their recommend flag, keeping the original order
     * within each list.
     */
    private void splitTopics(ArrayList<Topic> recommended, ArrayList<Topic> others, JSONArray array) throws JSONException {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            Topic topic = parseTopicWithPost(array.getJSONObject(i));
            if (topic.isRecommd()) {
                recommended.add(topic);
            } else {
                others.add(topic);
            }
        }
    }

    private void fillTopics(ArrayList<Topic> topics, JSONArray array, boolean withDetail) throws JSONException {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            topics.add(parseTopic(array.getJSONObject(i), withDetail, false));
        }
    }

    /**
     * Builds a Topic; topicId and title are always required. With withDetail, intro, userCount,
     * postedCount and browseCount are required, and socialCount defaults to 0. With withPost,
     * postedTitle and userName are required. The color and recommend fields are optional.
     */
    private Topic parseTopic(JSONObject json, boolean withDetail, boolean withPost) throws JSONException {
        Topic topic = new Topic();
        topic.set_id(json.getLong("topicId"));
        topic.setTopicName(json.getString("title"));
        if (withDetail) {
            topic.setTopicIntro(json.getString("intro"));
            // The raw picId and showPicId set here are overwritten below by merged values: the
            // icon id ends up as the merged picId, and the picture id as the merged showPicId.
            if (json.has("picId")) {
                topic.setPicId(json.getString("picId"));
            }
            if (json.has("showPicId")) {
                topic.setTopicIconId(json.getString("showPicId"));
            }
            String picId = json.optString("picId");
            String picIdMD5 = json.optString("picIdMD5");
            JSONObject icon = new JSONObject();
            icon.put("picId", picId);
            icon.put("picIdMD5", picIdMD5);
            // The getInstance(null) calls here also clear the shared context field.
            topic.setTopicIconId(getInstance(null).getPicId(icon, "picId"));
            String showPicId = json.optString("showPicId");
            String showPicIdMD5 = json.optString("showPicIdMD5");
            JSONObject show = new JSONObject();
            show.put("showPicId", showPicId);
            show.put("showPicIdMD5", showPicIdMD5);
            topic.setPicId(getInstance(null).getPicId(show, "showPicId"));
            topic.setUserCount(json.getInt("userCount"));
            topic.setPostedCount(json.getInt("postedCount"));
            topic.setBrowseCount(json.getInt("browseCount"));
            topic.setSocialCount(json.optInt("socialCount"));
        }
        if (withPost) {
            topic.setPostedTitle(json.getString("postedTitle"));
            topic.setUserName(json.getString("userName"));
        }
        if (json.has("addCountColor")) {
            topic.setAddCountColor(json.getInt("addCountColor"));
        }
        if (json.has("titleColor")) {
            topic.setTopicNameColor(json.getInt("titleColor"));
        }
        if (json.has("recommend")) {
            topic.setIsRecommd(json.getBoolean("recommend"));
        }
        if (json.has("recommendIcon")) {
            topic.setRecommendIcon(json.getString("recommendIcon"));
        }
        return topic;
    }

    /**
     * Each entry's user takes the picture at its index, and withStatus is passed along.
     */
    public void fillResponseCardsWithUser(ArrayList<ResponseCard> cards, JSONArray array, JSONArray picIds, boolean withStatus) throws JSONException {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject json = array.getJSONObject(i);
            cards.add(parseResponseCardWithUser(json, parseCommonUserAtIndex(i, picIds, json, false, withStatus), true));
        }
    }

    /**
     * Push card: distanceDesc, content, responseId and updateTimeDesc are required.
     */
    private ResponseCard parseResponseCard(JSONObject json, CommonUser user, boolean flag) throws JSONException {
        ResponseCard card = new ResponseCard();
        JSONArray picIds = parsePicIdsArray(json, "picIds");
        int length = picIds.length();
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            pics.add(picIds.getString(i));
        }
        card.setPics(pics);
        card.setDistanceDesc(json.getString("distanceDesc"));
        card.setContent(json.getString("content"));
        card.setPostedSetId(json.getString("responseId"));
        card.setUpdateTime(json.getString("updateTimeDesc"));
        card.setUser(user);
        return card;
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Returns the same reply object; parseResponse uses it for ids whose callers read the raw
     * reply.
     */
    public JSONObject passThrough(JSONObject result) {
        return result;
    }

    public int identity(int value) {
        return value;
    }

    /**
     * Ignores the reply and returns "true"; parseResponse uses it for ids whose success carries no
     * data.
     */
    public String returnTrue(JSONObject result) throws JSONException {
        return "true";
    }
}
