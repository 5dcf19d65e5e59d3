package com.android.yooyang.paynew.protocol

/**
 * A payment that did not go through: the provider's status code and message (both null when the
 * failure came from elsewhere, e.g. the network).
 */
class LesDoPayError(val status: String? = null, val msg: String? = null) : Exception(msg)
