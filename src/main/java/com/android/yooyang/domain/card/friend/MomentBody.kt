package com.android.yooyang.domain.card.friend

/**
 * The data of one moment of a followed user, read by Gson: the user (id, name, head picture,
 * whether followed), for a live moment its title, and for a card moment the posted card under the
 * keys of the posted lists. The companion holds the marker classes a moment's list row is
 * registered under, chosen by the moment's type.
 */
class MomentBody {
    var userId: String = ""
    var userName: String = ""
    var userAttribute: String = ""
    var userAge: String = ""
    var userStatus: Int = 0
    var isVip: String = ""
    var isMember: Int = 0
    var isMaxVip: Int = 0
    var memberLevel: Int = 0
    var userPicId: String = ""
    var userPicIdMD5: String = ""
    var isAttention: Boolean = false
    var liveTitle: String = ""

    var postedSetId: String = ""
    var postedId: String = ""
    var channelId: String = ""
    var channelName: String = ""
    var distance: String = ""
    var postedTime: String = ""
    var postedTitle: String = ""
    var content: String = ""
    var picIds: List<String>? = null
    var picIdsMD5: List<String>? = null
    var enjoyNum: Int = 0
    var commentNum: Int = 0
    var browseNum: Int = 0
    var type: Int = 0
    var isTopPosted: Int = 0
    var topicIds: List<String>? = null
    var topicNames: List<String>? = null
    var postedNum: Int = 0
    var isEnjoy: Int = 0
    var videoPicUrl: String? = null
    var videoId: String? = null

    override fun toString(): String {
        return "MomentBody(userId='$userId', userName='$userName', isAttention=$isAttention, " +
                "liveTitle='$liveTitle', postedSetId='$postedSetId', postedTitle='$postedTitle')"
    }

    companion object {
        /** Moment type of a card posted by a followed user. */
        const val TYPE_CARD = 1
        /** Moment type of a followed user who is live. */
        const val TYPE_LIVE = 2
        /** Moment type of a user shown to follow. */
        const val TYPE_USER = 3

        /** Marker: a card moment. */
        class MomentCard

        /** Marker: a live moment. */
        class MomentLive

        /** Marker: a user moment. */
        class MomentUser

        /**
         * The marker class the row of a moment of this type is registered under; an unknown type
         * shows as a card.
         */
        @JvmStatic
        fun getTpyeClass(type: Int): Class<*> {
            return when (type) {
                TYPE_LIVE -> MomentLive::class.java
                TYPE_USER -> MomentUser::class.java
                else -> MomentCard::class.java
            }
        }
    }
}
