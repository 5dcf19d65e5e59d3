/*
 * Rx callback that ignores the emitted Long and calls initAni on the activity.
 */
package com.android.yooyang.activity

import rx.functions.Action1

class AniInitAction(val activity:MainActivity):Action1<Long> {
    override fun call(t: Long?) {
        activity.initAni()
    }

}
