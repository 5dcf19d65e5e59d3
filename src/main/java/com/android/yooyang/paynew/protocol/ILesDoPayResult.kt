package com.android.yooyang.paynew.protocol

/**
 * The outcome a payment SDK reports, seen the same way for every provider: the raw result, the
 * message (memo) and the status code, compared with the provider's own success and cancel codes.
 */
interface ILesDoPayResult {
    val result: String?
    val memo: String?
    val resultStatus: String?
    val successCode: String?
    val cancelCode: String?

    /** The payment went through. */
    val isSuccess: Boolean
        get() = resultStatus != null && resultStatus == successCode

    /** The user cancelled the payment. */
    val isCancelled: Boolean
        get() = resultStatus != null && resultStatus == cancelCode
}
