/*
 * Routes in-app links to screens. routeJump accepts URIs whose path is "/jump" and passes the type
 * query parameter to buildIntentForType. That method picks the target Activity, reads the type's
 * own query parameters and returns an Intent tagged with the type. Some types act at once
 * (following a user, opening a topic, checking for updates) and return an Intent with no target.
 * appendUserParams and appendParam add query parameters to lesdo.tv or lesdo.cn URLs, and
 * buildProfileIntent builds the profile route directly.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.CardNoticeListActivity;
import com.android.yooyang.activity.CinemaListActivity;
import com.android.yooyang.activity.ComVideoActivity;
import com.android.yooyang.activity.CreateCardActivity;
import com.android.yooyang.activity.LesDoTabActivity;
import com.android.yooyang.activity.ProfileAdvancedActivity;
import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.activity.VideoActivity;
import com.android.yooyang.activity.VideoTrailerActivity;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.live.ApplyForLiveActitity;
import com.android.yooyang.live.AudienceActivity2;
import com.android.yooyang.live.StartLiveActivity;
import com.android.yooyang.live.secretchat.AudienceSecretChatActivity;
import com.android.yooyang.lvb.program.LVBProgramActivity;
import com.android.yooyang.pay.PayCentralActivity;
import com.android.yooyang.update.UpdateChecker;
import com.easemob.chatuidemo.activity.ChatActivity;

public class UriRouter {
    public static boolean isNavigationLocked = false;

    public static final String SCHEME = "yooyoung";

    public static final String HOST_LESDO = "lesdo";
    public static final String HOST_LESDO_WEB = "lesdoweb";

    public static final String PATH_JUMP = "/jump";
    public static final String PATH_CLOSE = "/close";
    /**
     * PARAM_* are query parameter names; TYPE_* are values of the type parameter that
     * buildIntentForType compares against.
     */
    public static final String PARAM_TYPE = "type";
    public static final String TYPE_PROFILE = "profile";
    public static final String PARAM_DESC = "desc";
    public static final String PARAM_USER_ID = "userID";
    public static final String TYPE_POSTS_FOR_TOPIC = "postsForTopic";
    public static final String PARAM_TOPIC_ID = "topicID";
    public static final String TYPE_POST_DETAIL = "postDetail";
    public static final String PARAM_POSTED_SET_ID = "postedSetID";
    public static final String TYPE_FILM_LIST = "filmList";
    public static final String TYPE_FOCUS = "focus";
    public static final String TYPE_LIVE_PROGRAM = "liveProgram";
    public static final String PARAM_FOCUS_USER_ID = "focusUserID";
    public static final String PARAM_FOCUSED_USER_ID = "focusedUserId";
    public static final String TYPE_LIVE_APPLY = "liveApply";
    public static final String TYPE_START_LIVE = "startLive";
    public static final String TYPE_MAIN = "main";
    public static final String TYPE_VIDEO_COM_DETAIL = "videoComDetail";
    public static final String TYPE_VIDEO_DETAIL = "videoDetail";
    public static final String PARAM_ITEM_NAME = "itemName";
    public static final String TYPE_HTML_SHARE = "htmlShare";
    public static final String PARAM_IS_SHARE = "isShare";

    public static final String TYPE_BUY_VIP = "buyVIP";//打开会员购买页面
    public static final String TYPE_POSTED_CREATE = "postedCreate";//进入创建帖子页面
    public static final String TYPE_LES_FILM = "lesfilm";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_REMIND = "remind";
    public static final String TYPE_CHAT = "chat";
    public static final String PARAM_CHAT_USER_ID = "chatUserId";
    public static final String TYPE_NEW_VERSION = "newVersion";
    public static final String PARAM_IAPPPAY_ID = "iapppayId";
    public static final String PARAM_PRICE = "price";
    public static final String TYPE_MEMBER_ORDER = "memberOrder";

    /**
     * Set by the first buyVIP route, and this class never resets it, so later buyVIP links produce
     * an Intent with no target.
     */
    public static boolean buyVipOpened = false;
    public static final String TYPE_ENTER_ONE_TO_ONE_LIVE = "enterOneToOneLive";//私密聊天
    public static final String PARAM_LIVE_USER_ID = "liveUserID";

    public static String getTypeParam(Uri uri) {
        return uri.getQueryParameter(UriRouter.PARAM_TYPE);
    }

    public static boolean isLesdoUrl(String url) {
        // A substring test anywhere in the string, so a URL carrying "lesdo.cn" only in its query
        // also counts.
        return url.contains("lesdo.tv") || url.contains("lesdo.cn");
    }

    /**
     * 对lesdo域名的url追加userID、os、version等参数
     *
     * @param url 原始url
     * @return 拼装后的url
     */
    public static String appendUserParams(String url) {
        // Non-lesdo URLs come back unchanged.
        if (isLesdoUrl(url)) {
            String userId = UserSession.getDefaultInstance().userId;
            // With a query already present, the params are joined with &, so a URL ending in ?x=1
            // gains &userID=42&os=android&version=1.0.0 for user 42. A null userId is concatenated
            // as the text "null".
            if (url.contains("?")) {
                url += "&userID=" + userId + "&os=android" + "&version=1.0.0";
            } else {
                // Member-center URLs without a query get userId (lower-case d) and env instead of
                // the userID, os and version parameters.
                if (url.contains("membercenter")) {
                    url = url + "?userId=" + userId + "&env=" + CommonUtil.getEnvironment();
                } else {
                    url += "?userID=" + userId + "&os=android" + "&version=1.0.0";
                }
            }
        }
        return url;
    }

    public static Intent routeJump(Context context, Uri uri) {
        // Only the path is compared; scheme and host are not checked here, and any other path
        // yields an empty Intent.
        if (TextUtils.equals(uri.getPath(), PATH_JUMP)) {
            String type = uri.getQueryParameter(PARAM_TYPE);
            return buildIntentForType(context, type, uri);

        }
        return new Intent();
    }


    /**
     * @param url   完整的url字符串
     * @param key   参数key值
     * @param value 参数vaule值
     * @return
     */
    public static String appendParam(String url, String key, Object value) {
        // Always joins with &, so the URL needs a query already, as appendUserParams gives lesdo
        // URLs. For a URL ending in ?userID=42, key "a" and value 5 give ?userID=42&a=5. Other
        // URLs are returned unchanged.
        if (isLesdoUrl(url)) {
            return url + "&" + key + "=" + value;
        }
        return url;

    }


    /**
     * Starts from an empty Intent and replaces it only in branches that open a screen. An unknown
     * or null type, htmlShare, postsForTopic, newVersion, focus and a repeated buyVIP all leave it
     * without a target. Every returned Intent carries the type as an extra.
     */
    public static Intent buildIntentForType(Context context, String type, Uri uri) {
        Intent intent = new Intent();
        if (TextUtils.equals(type, TYPE_PROFILE)) {
            String userId = uri.getQueryParameter(PARAM_USER_ID);
            // A profile link for the user in UserSession opens the own-profile screen. Any other
            // user opens the guest profile with the source tag "H52APP".
            if (TextUtils.equals(UserSession.getInstance(context).userId, userId)) {
                intent = ProfileAdvancedActivity.startProfileAdvActivity(context);
            } else {
                intent = ProfileGuestAdvancedActivity.startProfileGuestActivity(context, userId, "H52APP");
            }
        } else if (TextUtils.equals(type, TYPE_POSTS_FOR_TOPIC)) {
            String id = uri.getQueryParameter(PARAM_TOPIC_ID);
            Topic topic = new Topic();
            // A missing or non-numeric topicID makes Long.valueOf throw NumberFormatException. The
            // topic screen is started here, so the returned Intent has no target.
            topic.set_id(Long.valueOf(id));
            ActivityNavigator.INSTANCE.startHotTopic(context,topic,0);
        } else if (TextUtils.equals(type, TYPE_POST_DETAIL)) {
            String id = uri.getQueryParameter(PARAM_POSTED_SET_ID);
            intent = CardInfoSupportEmojiActivity.startCardInfoByPostedId(context, id, "H52APP");
        } else if (TextUtils.equals(type, TYPE_VIDEO_COM_DETAIL)) {
            intent = new Intent(context, VideoTrailerActivity.class);
        } else if (TextUtils.equals(type, TYPE_VIDEO_DETAIL)) {
            intent = new Intent(context, VideoActivity.class);
        } else if (TextUtils.equals(type, TYPE_HTML_SHARE)) {
            // htmlShare only marks the otherwise empty Intent with isShare=true for the receiver.
            intent.putExtra(PARAM_IS_SHARE, true);
        } else if (TextUtils.equals(type, TYPE_BUY_VIP)) {
            if (!buyVipOpened) {
                buyVipOpened = true;
                intent = new Intent(context, PayCentralActivity.class);
            }

        } else if (TextUtils.equals(type, TYPE_POSTED_CREATE)) {
            String topicId = uri.getQueryParameter("autoTopicId");
            String topicName = uri.getQueryParameter("autoTopicName");
            Topic topic = new Topic();
            // autoTopicId must be a number or Long.parseLong throws; title and intro are set to
            // empty strings.
            topic.set_id(Long.parseLong(topicId));
            topic.setTopicName(topicName);
            topic.setPostedTitle("");
            topic.setTopicIntro("");
            intent = CreateCardActivity.startCreateCardActivity(context, topic, 10);
        } else if (TextUtils.equals(type, TYPE_LES_FILM)) {
            String id = uri.getQueryParameter("filmId");
            intent = ComVideoActivity.startComVideoActivity(context, id);
        } else if (TextUtils.equals(type, TYPE_LIVE)) {
            String id = uri.getQueryParameter("liveId");
            intent = AudienceActivity2.startIntent(context, id);
        } else if (TextUtils.equals(type, TYPE_REMIND)) {
            String id = uri.getQueryParameter("remindId");
            intent = new Intent(context, CardNoticeListActivity.class);
        } else if (TextUtils.equals(type, TYPE_CHAT)) {
            String id = uri.getQueryParameter(PARAM_CHAT_USER_ID);
            intent = ChatActivity.getLaunchIntent(context, id, "");
        } else if (TextUtils.equals(type, TYPE_NEW_VERSION)) {
            // The update check needs a FragmentActivity; from any other Context, this type does
            // nothing.
            if (context instanceof FragmentActivity) {
                UpdateChecker.checkForDialog((FragmentActivity) context, "");
            }
        } else if (TextUtils.equals(type, TYPE_MAIN)) {
            intent = new Intent(context, LesDoTabActivity.class);
        } else if (TextUtils.equals(type, TYPE_LIVE_APPLY)) {
            intent = ApplyForLiveActitity.startaApplyForLiveActivity(context);
        } else if (TextUtils.equals(type, TYPE_START_LIVE)) {
            intent = StartLiveActivity.startLiveActivityOfType(context, 0);
        } else if (TextUtils.equals(type, TYPE_FOCUS)) {
            String uid = uri.getQueryParameter(PARAM_FOCUS_USER_ID);
            // Follows the user from focusUserID directly and returns an Intent with no target.
            AttentionHelper.followUser(context, uid);
        } else if (TextUtils.equals(type, TYPE_LIVE_PROGRAM)) {
            intent = LVBProgramActivity.newInstance(context);
        } else if (TextUtils.equals(type, TYPE_FILM_LIST)) {
            intent = CinemaListActivity.Companion.newIntent(context);
        } else if (TextUtils.equals(type, TYPE_ENTER_ONE_TO_ONE_LIVE)) {
        // The user id comes from the liveUserID parameter.
        String liveUserID = uri.getQueryParameter(PARAM_LIVE_USER_ID);
            intent = AudienceSecretChatActivity.Companion.startIntent(context, liveUserID);
        }
        // Tagging the type lets the receiver of the Intent tell which route built it, including
        // the target-less cases.
        intent.putExtra(PARAM_TYPE, type);
        return intent;
    }

    /**
     * Makes the same profile choice as the profile branch of buildIntentForType without reading
     * the type parameter, and always tags the Intent as profile.
     */
    public static Intent buildProfileIntent(Context context, Uri uri) {
        Intent intent = new Intent();
        String userId = uri.getQueryParameter(PARAM_USER_ID);
        if (TextUtils.equals(UserSession.getInstance(context).userId, userId)) {
            intent = ProfileAdvancedActivity.startProfileAdvActivity(context);
        } else {
            intent = ProfileGuestAdvancedActivity.startProfileGuestActivity(context, userId, "H52APP");
        }
        intent.putExtra(PARAM_TYPE, TYPE_PROFILE);
        return intent;
    }
}
