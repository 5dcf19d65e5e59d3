/*
 * Classifies Rong IM messages from the app's live rooms and keeps the IM users' table up to date.
 * Each is... predicate returns false for a null message. Otherwise it checks one thing: whether
 * getContent() is an instance of one room message class, or, for like-light messages, the object
 * name string. Because instanceof also accepts subclasses and treats null content as false, the
 * predicates do not exclude one another: a message can pass any number of them, including none.
 * saveIMUser reads the stored row before writing, so the VIP level survives an update of the name
 * or avatar. The predicates share no state and may be called in any order.
 */
package com.easemob.chatuidemo.utils;

import android.text.TextUtils;

import com.android.yooyang.im.db.IMDBManager;
import com.android.yooyang.im.message.NewRoomPenetrateMessage;
import com.android.yooyang.im.message.PKToAnotherRoomMessage;
import com.android.yooyang.im.message.PkMsgShowInChatListMessage;
import com.android.yooyang.im.message.RoomAttentionMessage;
import com.android.yooyang.im.message.RoomBonusEmptyMessage;
import com.android.yooyang.im.message.RoomBreakRoomMessage;
import com.android.yooyang.im.message.RoomGiftMessage;
import com.android.yooyang.im.message.RoomKickUserMessage;
import com.android.yooyang.im.message.RoomLianMaiAgreeToAnswerMessage;
import com.android.yooyang.im.message.RoomLianMaiRefuseToAnswerMessage;
import com.android.yooyang.im.message.RoomLiveAnchorRatingMessage;
import com.android.yooyang.im.message.RoomLiveAudienceLianMaiMessage;
import com.android.yooyang.im.message.RoomLiveBroadcastingMessage;
import com.android.yooyang.im.message.RoomLiveCharmLevelMessage;
import com.android.yooyang.im.message.RoomLiveGiftSpotMessage;
import com.android.yooyang.im.message.RoomLiveGiftTransmitMessage;
import com.android.yooyang.im.message.RoomLiveLianMaiEndMessage;
import com.android.yooyang.im.message.RoomLiveRequestLianMaiMessage;
import com.android.yooyang.im.message.RoomNotiyMessage;
import com.android.yooyang.im.message.RoomRedEnvelopeHideMessage;
import com.android.yooyang.im.message.RoomRedEnvelopeShakeMessage;
import com.android.yooyang.im.message.RoomRedEnvelopeShowMessage;
import com.android.yooyang.im.message.RoomSnatchSucceedMessage;
import com.android.yooyang.im.message.RoomTextMessage;
import com.android.yooyang.im.message.RoomUserActionMessage;
import com.easemob.chatuidemo.domain.IMUser;

import io.rong.imlib.model.Message;

/**
 * Tests on the app's own IM messages (each by its content class) and the IM users' store.
 */
public class MessageUtils {

    /**
     * The object name of the like-light messages of a live room; no content class is registered for
     * them, so they are known by the name only and carry nothing shown.
     */
    private static final String LIKE_LIGHT_OBJECT_NAME = "LSD:LikeLightMessage";

    /**
     * Saves or updates a user's name and avatar MD5 in the IM users' table, keeping the VIP level
     * stored before. An empty id is ignored.
     */
    public static void saveIMUser(String userId, String userName, String userHeaderMD5) {
        // A null or empty id returns before the database is touched, so no row is ever saved under
        // an empty key.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The three arguments carry no VIP level, so it is copied from the row already stored for
        // this id.
        IMUser old = IMDBManager.Companion.getInstance().queryUserById(userId);
        // A user not stored before gets a null VIP level rather than a default one.
        String vipLevel = old == null ? null : old.getVipLevel();
        IMDBManager.Companion.getInstance().saveUser(new IMUser(userId, userName, userHeaderMD5, vipLevel));
    }

    /**
     * This is the only test done by object name instead of content class. TextUtils.equals accepts
     * null, so a message whose object name is null simply yields false.
     */
    public static boolean isLikeLightMsg(Message msg) {
        return msg != null && TextUtils.equals(msg.getObjectName(), LIKE_LIGHT_OBJECT_NAME);
    }

    /**
     * Like every content test below, this is also true for a subclass of the content class, and
     * false when getContent() returns null.
     */
    public static boolean isGiftMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomGiftMessage;
    }

    public static boolean isChatNotifiMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomNotiyMessage;
    }

    public static boolean isAttentiontMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomAttentionMessage;
    }

    public static boolean isKickUserMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomKickUserMessage;
    }

    public static boolean isTextMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomTextMessage;
    }

    public static boolean isUserActionMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomUserActionMessage;
    }

    public static boolean isBreakRoomMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomBreakRoomMessage;
    }

    public static boolean isRoomRedShowMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomRedEnvelopeShowMessage;
    }

    public static boolean isRoomRedHideMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomRedEnvelopeHideMessage;
    }

    public static boolean isRoomRedShakeMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomRedEnvelopeShakeMessage;
    }

    public static boolean isRoomSnatchSucceedMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomSnatchSucceedMessage;
    }

    public static boolean isBonusEmptyMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomBonusEmptyMessage;
    }

    /**
     * The class name differs in form from the Room... classes around it, but the test works the
     * same way: one instanceof check on the content.
     */
    public static boolean isPenetrateMsg(Message msg) {
        return msg != null && msg.getContent() instanceof NewRoomPenetrateMessage;
    }

    public static boolean isLiveGiftSpotMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLiveGiftSpotMessage;
    }

    public static boolean isLiveGiftTransmitMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLiveGiftTransmitMessage;
    }

    public static boolean isLiveAnchorRatingMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLiveAnchorRatingMessage;
    }

    public static boolean isLiveCharmLevelMsg(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLiveCharmLevelMessage;
    }

    /**
     * From here on the methods end in Message rather than Msg, but each still makes a single
     * instanceof test on the content.
     */
    public static boolean isRoomLiveBroadcastingMessage(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLiveBroadcastingMessage;
    }

    public static boolean isRoomLiveAudienceLianMaiMessage(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLiveAudienceLianMaiMessage;
    }

    /**
     * The test is on RoomLianMaiAgreeToAnswerMessage alone, even though the method name repeats
     * Message.
     */
    public static boolean isRoomLianMaiAgreeToAnswerMessageMessage(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLianMaiAgreeToAnswerMessage;
    }

    public static boolean isRoomLianMaiRefuseToAnswerMessage(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLianMaiRefuseToAnswerMessage;
    }

    public static boolean isRoomLiveLianMaiEndMessage(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLiveLianMaiEndMessage;
    }

    public static boolean isRoomLiveRequestLianMaiMessage(Message msg) {
        return msg != null && msg.getContent() instanceof RoomLiveRequestLianMaiMessage;
    }

    /**
     * This and isPKMsgShowInChat test two different content classes. A message passes both only if
     * its content is an instance of both classes.
     */
    public static boolean isPKToAnotherRoomMessage(Message msg) {
        return msg != null && msg.getContent() instanceof PKToAnotherRoomMessage;
    }

    public static boolean isPKMsgShowInChat(Message msg) {
        return msg != null && msg.getContent() instanceof PkMsgShowInChatListMessage;
    }

}
