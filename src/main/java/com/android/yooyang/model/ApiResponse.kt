/*
 * Generic response holder with a code, a message and a typed data payload; its fields can only be
 * set from inside the class.
 */
package com.android.yooyang.model

open class ApiResponse<D> {
    var code: Int = 0
        private set
    var message: String? = null
        private set
    var data: D? = null
        private set
}
