package com.android.yooyang.im

/**
 * Both hooks default to no-ops, so subclasses override only the outcome they handle.
 */
open class IMResultCallback<in T> {
    open fun onSuccess(t: T) {

    }

    open fun onError() {
    }
}
