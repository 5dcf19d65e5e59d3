package com.android.yooyang.social.model

/**
 * One social (moment) of a nearby user as its list row shows it: who posted it (id, name, head
 * picture, sex, levels, whether followed), its text and picture, when and how far away, its topic and
 * its counts, and whether the current user liked it today or visited.
 */
open class SocialItemDataBase {
    var releaseTime: String? = null
    var socialContent: String? = null
    var memberLevel: Int = 0
    var isMaxVip: Int = 0
    var uHeadPortraitMD5: String? = null
    var likeNum: Int = 0
    var commentNum: Int = 0
    var browseNum: Int = 0
    var uId: String? = null
    var uName: String? = null
    var sexual: Int = 0
    var isFoucus: Int = 0
    var todayIsEnjoy: Int = 0
    var isVisit: Int = 0
    var distanceDesc: String? = null
    var socialId: String? = null
    var socialImgMD5: String? = null
    var topicId: String? = null
    var topicName: String? = null
}
