/*
 * Plain holder of nullable liver fields; only isFollow can change after construction.
 */
package com.android.yooyang.live.net

class InterestLiverInfo(
    val userId: String?,
    val userName: String?,
    val userPicIdMD5: String?,
    val title: String?,
    var isFollow: Int?,
    val coverPicMD5: String?
)
