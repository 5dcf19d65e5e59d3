/*
 * Declares a one-method callback interface whose implementers supply cancleConnect, which takes no
 * arguments and returns nothing.
 */
package com.android.yooyang.live

interface CancleConnectListener {
    fun cancleConnect()
}
