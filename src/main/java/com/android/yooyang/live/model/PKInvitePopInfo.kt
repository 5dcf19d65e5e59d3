package com.android.yooyang.live.model

/**
 * The anchor who invites the current anchor to a PK: id, name, head picture, the PK id and the
 * live room to link to.
 */
class PKInvitePopInfo(val userID: String?, val userName: String?, val userHead: String?, val pkId: String?,
                      val connectLiveRoomId: String?)
