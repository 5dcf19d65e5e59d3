package com.android.yooyang.im;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.android.yooyang.im.message.ChatPushMessage;
import com.android.yooyang.im.message.ChatTextMessage;
import com.android.yooyang.util.NotificationChannels;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.xabber.android.data.Application;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Posts a notification on the IM channel for each private message received: one per sender for
 * chat messages (tapping opens that chat), and one shared notification for the like, comment and
 * follow pushes (ChatPushMessage), which resetPushNotify clears. Chat-room messages are not
 * notified.
 */
public class IMNotifier {
    /** The id of the shared notification for ChatPushMessage; chat notifications use the sender's id hash. */
    private static final int PUSH_NOTIFY_ID = 0x1A;

    private static IMNotifier instance;

    /** How many pushes the shared notification stands for. */
    private int pushCount;

    public static synchronized IMNotifier getInstance() {
        if (instance == null) {
            instance = new IMNotifier();
        }
        return instance;
    }

    private IMNotifier() {
    }

    public synchronized void onNewMsg(Message message) {
        if (message == null || message.getConversationType() != Conversation.ConversationType.PRIVATE
                || message.getMessageDirection() == Message.MessageDirection.SEND) {
            return;
        }
        Context context = Application.getInstance().getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.createImChannel(NotificationChannels.IM_CHANNEL_ID, manager);
        }
        UserInfo sender = message.getContent() == null ? null : message.getContent().getUserInfo();
        String title = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : message.getSenderUserId();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.IM_CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .setWhen(message.getSentTime() > 0 ? message.getSentTime() : System.currentTimeMillis());
        if (message.getContent() instanceof ChatPushMessage) {
            pushCount++;
            String text = ((ChatPushMessage) message.getContent()).pushText;
            builder.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentText(text)
                    .setNumber(pushCount);
            manager.notify(PUSH_NOTIFY_ID, builder.build());
            return;
        }
        String text = message.getContent() instanceof ChatTextMessage
                ? ((ChatTextMessage) message.getContent()).content : "发来一条新消息";
        Intent intent = ChatActivity.getLaunchIntent(context, message.getTargetId(), "通知");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, message.getTargetId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title).setContentText(text).setContentIntent(pending);
        manager.notify(message.getTargetId(), 0, builder.build());
    }

    /**
     * Clears the shared notification of likes, comments and follows, once they were seen.
     */
    public synchronized void resetPushNotify() {
        pushCount = 0;
        Context context = Application.getInstance().getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(PUSH_NOTIFY_ID);
        }
    }

    /**
     * Clears the notification of one chat, when that chat is opened.
     */
    public void cancelChatNotify(String targetId) {
        Context context = Application.getInstance().getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && targetId != null) {
            manager.cancel(targetId, 0);
        }
    }
}
