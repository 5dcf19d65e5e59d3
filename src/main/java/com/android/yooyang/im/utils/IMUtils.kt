/*
 * Wraps the Rong IM client for the app: process-gated setup and connection, plus callback-based
 * queries on conversations and messages. initIM and the public connect act only in the app's main
 * process, whose name equals the package name, or in the "io.rong.push" process; getCurProcessName
 * decides which process this is. Each query turns a RongIMClient.ResultCallback into an
 * IMResultCallback. Null results become an empty list, false, or a blank Conversation, and every
 * error code becomes a bare onError with no detail. initIM sets up push and the client before it
 * registers the app's custom message classes.
 */
package com.android.yooyang.im.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.android.yooyang.im.IMResultCallback
import com.android.yooyang.im.RongIM
import com.android.yooyang.im.message.ChatH5Message
import com.android.yooyang.im.message.ChatPostedMessage
import com.android.yooyang.im.message.ChatPushLiveMessage
import com.android.yooyang.im.message.ChatPushMessage
import com.android.yooyang.im.message.ChatStickerMessage
import com.android.yooyang.im.message.ChatTopicMessage
import com.android.yooyang.im.message.NewRoomPenetrateMessage
import com.android.yooyang.im.message.PKToAnotherRoomMessage
import com.android.yooyang.im.message.PkMsgShowInChatListMessage
import com.android.yooyang.im.message.PushPersonallyMessage
import com.android.yooyang.im.message.RoomAttentionMessage
import com.android.yooyang.im.message.RoomBarrageMessage
import com.android.yooyang.im.message.RoomBonusEmptyMessage
import com.android.yooyang.im.message.RoomBreakRoomMessage
import com.android.yooyang.im.message.RoomGiftMessage
import com.android.yooyang.im.message.RoomKickUserMessage
import com.android.yooyang.im.message.RoomLianMaiAgreeToAnswerMessage
import com.android.yooyang.im.message.RoomLianMaiRefuseToAnswerMessage
import com.android.yooyang.im.message.RoomLiveAnchorRatingMessage
import com.android.yooyang.im.message.RoomLiveAudienceLianMaiMessage
import com.android.yooyang.im.message.RoomLiveBroadcastingMessage
import com.android.yooyang.im.message.RoomLiveCharmLevelMessage
import com.android.yooyang.im.message.RoomLiveGiftSpotMessage
import com.android.yooyang.im.message.RoomLiveGiftTransmitMessage
import com.android.yooyang.im.message.RoomLiveLianMaiEndMessage
import com.android.yooyang.im.message.RoomLiveRequestLianMaiMessage
import com.android.yooyang.im.message.RoomRedEnvelopeHideMessage
import com.android.yooyang.im.message.RoomRedEnvelopeShakeMessage
import com.android.yooyang.im.message.RoomRedEnvelopeShowMessage
import com.android.yooyang.im.message.RoomSnatchSucceedMessage
import com.android.yooyang.im.message.RoomTextMessage
import com.android.yooyang.im.message.RoomUserActionMessage
import com.android.yooyang.live.model.RongTokenInfo
import com.android.yooyang.live.protocol.RongTokenProtocal
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.support.AppConfig
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.UserSession
import com.xabber.android.data.Application
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * A Kotlin object, so it is a single instance with no mutable state of its own; all connection
 * state lives in the Rong client singletons it calls.
 */
object IMUtils {
    val TAG = "IMUtils"


    fun setAppKey(appKey: String) {
    }
    /**
     * 执行刷新 Rong token，连接 IM 的操作
     */
    private fun connect(callback:IMResultCallback<String>) {
        // Fetches a fresh Rong token from the app server and, on success, connects with it. Only
        // subscribeOn is set, so onNext and onError run on an io scheduler thread, and the
        // caller's callback may run there too.
        RetrofitService.getInstance().retrofit.create(RongTokenProtocal.API::class.java).getRongToken(
            RongTokenProtocal.Request()).subscribeOn(Schedulers.io()).subscribe(object : Subscriber<RongTokenInfo>(){
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
                callback.onError()
            }

            override fun onNext(t: RongTokenInfo?) {
                // result is null when the response is null, and null == 0 is false. So a null
                // response, a non-zero result or an empty token all fall through to onError.
                val errorCode = t?.result
                if(errorCode == 0 && !TextUtils.isEmpty(t?.rongYunToken)){
                    RongIMClient.connect(t?.rongYunToken,object :RongIMClient.ConnectCallback(){
                        override fun onSuccess(userId: String?) {
                            Logger2.d("onSuccess$userId")
                            // A null userId from the client reaches the caller as "".
                            callback.onSuccess(userId?:"")
                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode?) {
                            Logger2.logFormat("onError$errorCode")
                            // On these two codes this path disconnects, as the public connect does.
                            if (errorCode == RongIMClient.ErrorCode.RC_CONN_OVERFREQUENCY || errorCode == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE) {
                                disconnectIM()
                            }
                            // Every connect error is reported to the caller, whether or not it
                            // caused a disconnect.
                            callback.onError()
                        }

                        override fun onTokenIncorrect() {
                            Logger2.d("onTokenIncorrect")
                            // A rejected token is reported as a plain error and does not
                            // disconnect.
                            callback.onError()
                        }
                    })
                } else {
                    // Reached for result 1 with any token, or for result 0 with an empty or null
                    // token, without ever calling RongIMClient.connect.
                    callback.onError()
                }
            }

        })
    }

    fun logoutIM(){
        RongIM.getInstance().logout()
    }

    fun reconnect(){
        // Results are only logged here, and nothing is returned to the caller.
        RongIMClient.getInstance().reconnect(object : RongIMClient.ConnectCallback(){
            override fun onSuccess(userId: String?) {
                Logger2.d(userId)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                // Only a user/password error asks RongIM to add a token, using the global
                // Application instance. Every other code is just logged.
                if (errorCode == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR) {
                    RongIM.getInstance().addRongToken(Application.instance)
                }
                Logger2.d("$errorCode")
            }

            override fun onTokenIncorrect() {
            }
        })
    }

    /**
     * 连接 IM，需要的时候才调用
     */
    fun connect(token: String,context: Context){
        // Skips the call when the client is already CONNECTED or CONNECTING. It also skips it when
        // the current process is neither the main process nor "io.rong.push". For example, in a
        // process named "<package>:remote" nothing happens. getCurProcessName may run twice, and
        // each run scans the running processes again.
        if(RongIMClient.getInstance().currentConnectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
            && RongIMClient.getInstance().currentConnectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING
            && (context.applicationInfo.packageName == getCurProcessName(context) || "io.rong.push" == getCurProcessName(context))){
            // The result never reaches the caller: success and token errors are only logged.
            RongIMClient.connect(token,object :RongIMClient.ConnectCallback(){
                override fun onSuccess(userId: String?) {
                    Logger2.d("--onSuccess---" + userId)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    Logger2.d("--onError" + errorCode)
                    Logger2.d("--RongIMClient.getInstance().currentConnectionStatus" + RongIMClient.getInstance().currentConnectionStatus)
                    // The same two codes that trigger a disconnect in the token-fetching connect.
                    if (errorCode == RongIMClient.ErrorCode.RC_CONN_OVERFREQUENCY || errorCode == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE) {
                        disconnectIM()
                    }
                }

                override fun onTokenIncorrect() {
                    Logger2.d("--onTokenIncorrect")
                }
            })
        }
    }

    /**
     * 获取当前进程名字
     */
    fun getCurProcessName(context: Context): String {
        val pid = Process.myPid()
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        val am = context.getSystemService("activity") as ActivityManager
        // Matches the running processes against this process's pid to find its name.
        for (appProcessInfo in am.runningAppProcesses) {
            if (appProcessInfo.pid == pid) {
                return appProcessInfo.processName
            }
        }
        // When no entry matches, "" comes back. That makes the package-name and "io.rong.push"
        // checks fail, so connect and initIM do nothing.
        return ""
    }

    /**
     * 断开 IM
     */
    fun disconnectIM(){
        RongIM.getInstance().disconnect()
    }

    /**
     * 根据会话类型和会话 Id 获取会话
     */
    fun getConversation(conversationType: Conversation.ConversationType, targetId: String,callback: IMResultCallback<Conversation>){
        RongIMClient.getInstance().getConversation(conversationType,targetId, object :RongIMClient.ResultCallback<Conversation>(){
            override fun onSuccess(t: Conversation?) {
                if(t == null){
                    // Callers get a blank Conversation instead of null, so a missing conversation
                    // has to be recognised from its empty fields.
                    callback.onSuccess(Conversation())
                }else{
                    callback.onSuccess(t)
                }
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                callback.onError()
            }
        })
    }

    /**
     *  获取会话列表 也是最近消息，而不是单个
     */
    fun getConversationList(callback: IMResultCallback<List<Conversation>>){
        // Any error code is dropped and the caller only gets onError.
        RongIMClient.getInstance().getConversationList(object :RongIMClient.ResultCallback<List<Conversation>>(){
            override fun onSuccess(conversations: List<Conversation>?) {
                // A null list becomes an empty list.
                if(conversations == null){
                    callback.onSuccess(emptyList<Conversation>())
                }else{
                    callback.onSuccess(conversations)
                }
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                callback.onError()
            }

        })
    }

    /**
     *  获取会话中最新的若干条消息，为空时返回空列表
     */
    fun getLatestMessages(conversationType: Conversation.ConversationType, targetId: String, count:Int, callback:IMResultCallback<List<Message>>){
        // count is passed to the client unchecked.
        RongIMClient.getInstance().getLatestMessages(conversationType,targetId,count,object :RongIMClient.ResultCallback<List<Message>>(){
            override fun onSuccess(messages: List<Message>?) {
                // return inside the inline let exits onSuccess, so the empty-list fallback runs
                // only when messages is null.
                messages?.let {
                    callback.onSuccess(it)
                    return
                }
                callback.onSuccess(emptyList<Message>())
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                callback.onError()
            }

        })
    }

    /**
     * 移除会话
     */
    fun removeConversation(conversationType: Conversation.ConversationType,targetId: String,callback: IMResultCallback<Boolean>){
        RongIMClient.getInstance().removeConversation(conversationType,targetId,object:RongIMClient.ResultCallback<Boolean>(){
            override fun onSuccess(removed: Boolean?) {
                // A null result counts as not removed, so the caller always receives a non-null
                // Boolean.
                if(removed == null || !removed){
                    callback.onSuccess(false)
                }else{
                    callback.onSuccess(true)
                }
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                callback.onError()
            }
        })
    }

    /**
     * 删除消息
     */
    fun deleteMessage(messageId: Int,callback: IMResultCallback<Boolean>){
        // Wraps the single id in a one-element array for the batch delete call.
        RongIMClient.getInstance().deleteMessages(intArrayOf(messageId),object :RongIMClient.ResultCallback<Boolean>(){
            override fun onSuccess(deleted: Boolean?) {
                // As with removal, a null result is reported as false.
                if(deleted == null || !deleted){
                    callback.onSuccess(false)
                }else{
                    callback.onSuccess(true)
                }
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                callback.onError()
            }
        })
    }

    /**
     * 查询消息是否存在
     */
    fun getMessage(messageId:Int,callback: IMResultCallback<Boolean>){
        RongIMClient.getInstance().getMessage(messageId,object :RongIMClient.ResultCallback<Message>(){
            // Only null-ness is used and the Message itself is discarded. A client error goes to
            // onError rather than being read as "does not exist".
            override fun onSuccess(t: Message?) {
                if(t == null){
                    callback.onSuccess(false)
                }else{
                    callback.onSuccess(true)
                }
            }

            override fun onError(e: RongIMClient.ErrorCode?) {
                callback.onError()
            }
        })
    }

    /**
     * 获取未读消息数量
     */
    fun getTotalUnreadCount():Int{
        // A synchronous read of the client's current total, with no callback.
        return RongIMClient.getInstance().totalUnreadCount
    }

    /**
     * 判断是否为收到的消息（非自己发送）
     */
    fun imIsReceivedMessage(context: Context, message: Message):Boolean{
        // TextUtils.equals is null-safe. A sender "42" with session user "42" gives false, meaning
        // the user's own message. If both ids are null, the message is also treated as the user's
        // own.
        return !TextUtils.equals(message.senderUserId, UserSession.getInstance(context).userId)
    }


    fun initIM(application: Application) {
        // The same process gate as connect. In any other process initIM returns before push or IM
        // setup, so message types are not registered there either.
        if (application.applicationInfo.packageName != IMUtils.getCurProcessName(application.applicationContext) && "io.rong.push" != IMUtils.getCurProcessName(
                application.applicationContext
            )
        ) {
            return
        }
        // The push config, with HW push enabled, is set before RongPushClient.init, and both use
        // AppConfig.appKey.
        RongPushClient.setPushConfig(PushConfig.Builder().enableHWPush(true).build())
        RongPushClient.init(application,AppConfig.appKey)

        // The IM client is initialised with the same app key as push.
        RongIMClient.init(application, com.android.yooyang.support.AppConfig.appKey)



        // All registrations share one try block. An exception from any call skips every
        // registration after it and is only printed, so later types would stay unregistered.
        try {
            RongIMClient.registerMessageType(NewRoomPenetrateMessage::class.java)
            RongIMClient.registerMessageType(RoomGiftMessage::class.java)
            RongIMClient.registerMessageType(RoomTextMessage::class.java)
            RongIMClient.registerMessageType(RoomAttentionMessage::class.java)
            RongIMClient.registerMessageType(RoomBreakRoomMessage::class.java)
            RongIMClient.registerMessageType(RoomKickUserMessage::class.java)
            RongIMClient.registerMessageType(RoomUserActionMessage::class.java)
            RongIMClient.registerMessageType(RoomBarrageMessage::class.java)
            RongIMClient.registerMessageType(ChatStickerMessage::class.java)
            RongIMClient.registerMessageType(ChatH5Message::class.java)
            RongIMClient.registerMessageType(ChatPostedMessage::class.java)
            RongIMClient.registerMessageType(ChatPushLiveMessage::class.java)
            RongIMClient.registerMessageType(ChatPushMessage::class.java)
            RongIMClient.registerMessageType(ChatTopicMessage::class.java)
            RongIMClient.registerMessageType(RoomRedEnvelopeShowMessage::class.java)
            RongIMClient.registerMessageType(RoomRedEnvelopeShakeMessage::class.java)
            RongIMClient.registerMessageType(RoomRedEnvelopeHideMessage::class.java)
            RongIMClient.registerMessageType(RoomSnatchSucceedMessage::class.java)
            RongIMClient.registerMessageType(RoomBonusEmptyMessage::class.java)
            RongIMClient.registerMessageType(RoomLiveGiftSpotMessage::class.java)
            RongIMClient.registerMessageType(RoomLiveGiftTransmitMessage::class.java)
            RongIMClient.registerMessageType(RoomLiveAnchorRatingMessage::class.java)
            RongIMClient.registerMessageType(RoomLiveCharmLevelMessage::class.java)
            RongIMClient.registerMessageType(RoomLiveAudienceLianMaiMessage::class.java)
            RongIMClient.registerMessageType(RoomLiveBroadcastingMessage::class.java)
            RongIMClient.registerMessageType(RoomLianMaiAgreeToAnswerMessage::class.java)
            RongIMClient.registerMessageType(RoomLianMaiRefuseToAnswerMessage::class.java)
            RongIMClient.registerMessageType(RoomLiveLianMaiEndMessage::class.java)
            RongIMClient.registerMessageType(RoomLiveRequestLianMaiMessage::class.java)

            // The PK message types are registered after all the room and chat types above.
            RongIMClient.registerMessageType(PKToAnotherRoomMessage::class.java)
            RongIMClient.registerMessageType(PkMsgShowInChatListMessage::class.java)

            // The last two registrations run only if every earlier one succeeded.
            RongIMClient.registerMessageType(PushPersonallyMessage::class.java)
            RongIMClient.registerMessageType(com.android.yooyang.im.message.ChatTextMessage::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
