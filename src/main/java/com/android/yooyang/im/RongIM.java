/*
 * Wraps the RongCloud client in a lazily created singleton for the app's IM calls: fetching a
 * token and connecting, sending messages, registering custom message types, reading chat room info
 * and opening a conversation screen. It caches the current user's UserInfo. getCurrentUserInfo
 * builds that cache once, from the registered UserInfoProvider or from UserSession, and then
 * refreshes its portrait and name from UserSession on every call. clearCurrentUserInfo, disconnect
 * and logout all drop the cache, so the next read rebuilds it. setUserInfoProvider only affects
 * the next rebuild, so set it before the first read or clear the cache afterwards.
 */
package com.android.yooyang.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.yooyang.bus.RxBus;
import com.android.yooyang.im.utils.IMUtils;
import com.android.yooyang.live.model.RongTokenInfo;
import com.android.yooyang.live.protocol.RongTokenProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UserSession;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 *  融云IM 管理类
 *
 */
public class RongIM {
    private static final String TAG = "RongIM.java";
    private static RongIM instance;
    /**
     * Cached result of getCurrentUserInfo; null means the next read rebuilds it.
     */
    private UserInfo currentUserInfo;//当前用户
    private RxBus eventBus = RxBus.getInstance();
    private UserInfoProvider userInfoProvider;//用户信息provider

    /**
     * 获取融云实例
     */
    public static RongIM getInstance() {
        // The first call creates the instance and every later call returns that same object.
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }


    private RongIM() {
    }

    /**
     * Requests a token through Retrofit on the io scheduler. Only a non-null response with result
     * 0 and a non-empty token is handed to IMUtils.connect with the given context; any other
     * response is ignored and errors are only printed. There is no observeOn, so this code does
     * not move onNext back to the main thread.
     */
    public void addRongToken(Context context) {
        RetrofitService.Companion.getInstance().getRetrofit().create(RongTokenProtocal.API.class).getRongToken(new RongTokenProtocal.Request())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RongTokenInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(RongTokenInfo info) {
                        if(info != null){
                            if(info.getResult() == 0){
                                if (!TextUtils.isEmpty(info.getRongYunToken())) {
                                 //连接融云
                                    IMUtils.INSTANCE.connect(info.getRongYunToken(), context);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 清除当前用户信息
     */
    public void clearCurrentUserInfo() {
        currentUserInfo = null;
    }


    public void disconnect() {
        currentUserInfo = null;
        RongIMClient.getInstance().disconnect();
    }


    /**
     * Asks the client for the room's info with 30 members in descending member order and passes
     * the outcome to the caller's callback.
     */
    public void getCurrentChatRoom(String chatroomId, RongIMClient.ResultCallback<ChatRoomInfo> callback) {
        RongIMClient.getInstance().getChatRoomInfo(chatroomId, 30, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC, callback);
    }

    /**
     * 获取当前登录的用户信息
     */
    public UserInfo getCurrentUserInfo() {
        // Built once: a set provider is asked for the client's current user id; otherwise the id
        // and name come from UserSession and there is no portrait.
        if (currentUserInfo == null) {
            if (userInfoProvider != null) {
                currentUserInfo = userInfoProvider.getUserInfo(RongIMClient.getInstance().getCurrentUserId());
            } else {
                currentUserInfo = new UserInfo(UserSession.getInstance(null).userId, UserSession.getInstance(null).name, null);
            }
        }
        // Keeps the portrait in step with the session's pushId by comparing the Uri path. For
        // example, pushId "abc" parses to a Uri whose path is "abc", so a later call sees a match
        // and leaves it alone. An empty pushId sets the portrait to null.
        if (currentUserInfo.getPortraitUri() == null || !TextUtils.equals(currentUserInfo.getPortraitUri().getPath(), UserSession.getInstance(null).pushId)) {
            String pushId = UserSession.getInstance(null).pushId;
            Uri pushUri = null;
            if (!TextUtils.isEmpty(pushId)) {
                pushUri = Uri.parse(pushId);
            }
            currentUserInfo.setPortraitUri(pushUri);
        }
        // The name is refreshed from UserSession too, so a changed session name shows on the next
        // call.
        if (!TextUtils.equals(currentUserInfo.getName(), UserSession.getInstance(null).name)) {
            currentUserInfo.setName(UserSession.getInstance(null).name);
        }
        return currentUserInfo;
    }

    /**
     * Shared RxBus singleton, captured when this object was constructed.
     */
    public RxBus getEventBus() {
        return eventBus;
    }

    /**
     * Clears the cached user like disconnect, but calls the client's logout instead of disconnect.
     */
    public void logout() {
        currentUserInfo = null;
        RongIMClient.getInstance().logout();
    }

    public void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        try {
            RongIMClient.registerMessageType(messageContentClass);
            // 注册消息类型。
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(Message message) {
        // Both status callbacks only log; nothing is reported back to the caller of sendMessage.
        RongIMClient.SendMessageCallback callback = new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode e) {
                Logger2.error("onError" + e, new Object[0]);
            }

            @Override
            public void onSuccess(Integer integer) {
                Logger2.debug("onSuccess" + integer);
            }
        };
        RongIMClient.ResultCallback resultCallback = new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        };
        // The status is set to SENT before the message is handed to the client, whatever the
        // callbacks later report.
        message.setSentStatus(Message.SentStatus.SENT);
        RongIMClient.getInstance().sendMessage(message, null, null, callback, resultCallback);
    }

    /**
     * 用户信息获取的Provider
     */
    public void setUserInfoProvider(UserInfoProvider userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * 开启聊天界面
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String liveUrl) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().processName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("liveUrl", liveUrl).build();
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    /**
     * Same request as the overload above, but both callbacks are empty, so the result is not used.
     */
    public void getCurrentChatRoom(String chatroomId) {
        RongIMClient.getInstance().getChatRoomInfo(chatroomId, 30, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_DESC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }

    /**
     * 用户信息获取的Provider
     */
    public interface UserInfoProvider {
        /**
         * getCurrentUserInfo calls this with the client's current user id when it rebuilds the
         * cache.
         */
        UserInfo getUserInfo(String targetId);
    }
}
