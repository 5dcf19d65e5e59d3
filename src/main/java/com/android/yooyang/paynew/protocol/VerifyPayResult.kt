/*
 * Data class holding the funcId, result code and reason text of a reply.
 */
package com.android.yooyang.paynew.protocol

data class VerifyPayResult(val funcId: Int, val result: Int, val reason: String)
