package com.android.yooyang.live.model

/**
 * One side (an anchor) of the pop-up shown when a PK ends or is restarted: id, name and head
 * picture (MD5 name).
 */
class EndOrRestartPopInfo(val userID: String?, val userName: String?, val userHeadMD5: String?)
