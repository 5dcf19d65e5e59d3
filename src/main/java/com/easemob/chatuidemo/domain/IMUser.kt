package com.easemob.chatuidemo.domain

/**
 * A user the current user chats with, as kept in the IM users' table (IMDBManager): id, name,
 * avatar MD5 and VIP level.
 */
data class IMUser(val userId: String?, val userName: String?, val userHeaderMD5: String?, val vipLevel: String?)
