/*
 * Shares live-view display state through one Observable instance and several singleton model
 * objects. Each model object, for small or big and live or audience views, inherits the same
 * cover, head-picture and type fields from LiveViewBaseDate. Their values are global, so every
 * reader sees the latest write.
 */
package com.android.yooyang.live.zego.util

import java.util.Observable

class ViewLiveHelper : Observable() {

    companion object {

        /**
         * Reads ViewLiveInit.INSTANCE on every access, so reassigning that var changes what this
         * returns.
         */
        val instance: ViewLiveHelper
            get() = ViewLiveInit.INSTANCE
    }

    open class LiveViewBaseDate {
        var mIsFromLive = false
        /**
         * These lateinit fields throw UninitializedPropertyAccessException if read before being
         * set.
         */
        lateinit var coverPicMD5: String
        lateinit var headPicIdMD5: String
        lateinit var lianMaiCoverPicMD5: String
        lateinit var lianMaiHeadPicMD5: String
        lateinit var mAudienceHeadMD5: String
        var tvType: Int = 0
        var adverseIsAudio = 2
        var adverseIsVoice: Int = 0


    }
    object LiveSmallModela : LiveViewBaseDate() {
        lateinit var lianMaiHeadPicMD5s: String
    }

    object LiveSmallModel : LiveViewBaseDate()

    object LiveBigModel : LiveViewBaseDate()

    object AudienceSmallModel : LiveViewBaseDate()

    object AudienceBigModel : LiveViewBaseDate()

    object ViewLiveInit {

        var INSTANCE = ViewLiveHelper()
    }


}
