package com.android.yooyang.data.chat

/**
 * One visitor in FindNewVisitInfo.latestVisitList: the user's id, name and head picture (MD5 name).
 */
data class UserInfo(
        val userID: String?,
        val userName: String?,
        val headPicIdMD5: String?
)
