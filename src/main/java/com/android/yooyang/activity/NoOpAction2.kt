/*
 * An action that does nothing when called, used where a callback is required.
 */
package com.android.yooyang.activity

import rx.functions.Action0

internal object NoOpAction2 :Action0{

    override fun call() {
    }

}
