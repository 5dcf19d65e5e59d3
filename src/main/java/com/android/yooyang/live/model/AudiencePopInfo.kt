package com.android.yooyang.live.model

/**
 * What the link-mic pop-up of a live room shows about the other side: the user (id, name, level,
 * head picture), the connected user's live and user levels, whether that user is an anchor
 * (isLiver 1), the pop-up type (AudiencePopWindow.LIAN_MAI_*), whether the link is a PK (isPk 1),
 * the current user's own head picture, and whether this is an anchor inviting another anchor.
 */
class AudiencePopInfo(val userId: String?,
                      val userName: String?,
                      val userLevel: Int?,
                      val userHead: String?,
                      val connULiveLevel: Int,
                      val connULevel: Int,
                      val isLiver: Int,
                      val isConnecting: Boolean,
                      val type: Int,
                      val isPk: Int,
                      val myHeadMD5: String?,
                      val isInviteAnchor: Boolean)
