/*
 * Nests the listener that reports payment success, or failure with a LesDoPayError.
 */
package com.android.yooyang.paynew.protocol

interface PayProtocol {

    interface PayListener {

        /** 支付成功*/
        fun onSuccess()

        /**失败回调*/
        fun onError(error: LesDoPayError)

    }

}
