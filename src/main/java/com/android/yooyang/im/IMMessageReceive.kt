package com.android.yooyang.im

import android.text.TextUtils
import com.android.yooyang.bus.RxBus
import com.android.yooyang.im.message.ChatPushMessage
import com.android.yooyang.im.utils.IMMessageUtils
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.UserSession
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * Messages are delivered here only after initReceive has registered this object with RongIMClient.
 */
object IMMessageReceive : RongIMClient.OnReceiveMessageListener {

    /**
     * A set, so adding the same listener twice keeps one entry and a single remove detaches it.
     */
    private val mListeners = HashSet<OnReceiveMessageListener>()

    private var rxBus: RxBus? = null

    fun initReceive(rxBus: RxBus) {
        this.rxBus = rxBus
        RongIMClient.setOnReceiveMessageListener(this)
    }

    override fun onReceived(message: Message?, left: Int): Boolean {
        // Messages without a targetId are dropped before anything is saved, notified or counted.
        if (message == null || TextUtils.isEmpty(message.targetId)) {
            return false
        }

        // The sender is stored before the notifier and listeners run for each accepted message.
        IMMessageUtils.saveIMUserDatabase(message)

        //新消息通知
        IMNotifier.getInstance().onNewMsg(message)

        if (message.content is ChatPushMessage) {
            val chatPushMessage = message.content as ChatPushMessage
            // Types 1 to 4 each add one to count 7; types 5 and 6 also raise communityNoticeCount
            // and use counts 3 and 4; other types change no count.
            when (chatPushMessage.pushType) {
                1 ->
                    UserSession.getInstance(null).addCount(7, 1)
                2 ->
                    UserSession.getInstance(null).addCount(7, 1)

                3 ->
                    UserSession.getInstance(null).addCount(7, 1)

                4 -> {
                    Logger2.log("收到了评论")
                    UserSession.getInstance(null).addCount(7, 1)
                }

                5 -> {
                    UserSession.getInstance(null).communityNoticeCount++
                    UserSession.getInstance(null).addCount(3, 1)
                }

                6 -> {
                    UserSession.getInstance(null).communityNoticeCount++
                    UserSession.getInstance(null).addCount(4, 1)
                }
            }
        }

        //回调听者的方法
        for (listener in mListeners) {
            listener.onReceived(message)
        }
        //RxBus Post 一个事件
            rxBus?.post(3)
        return false
    }

    fun removeOnReceiveMessageListener(listener: OnReceiveMessageListener?) {
        if (listener == null) {
            return
        }
        if (mListeners.contains(listener)) {
            mListeners.remove(listener)
        }
    }

    fun setOnReceiveMessageListener(listener: OnReceiveMessageListener) {
        mListeners.add(listener)
    }

    interface OnReceiveMessageListener {
        fun onReceived(message: Message)
    }

}
