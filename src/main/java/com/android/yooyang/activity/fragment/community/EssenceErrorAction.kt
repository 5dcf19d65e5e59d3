/*
 * Error callback: prints the stack trace, then calls clossProgress to end loading.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action1

class EssenceErrorAction(val fragment: EssenceFragment) : Action1<Throwable>{

    override fun call(t: Throwable?) {
        t!!.printStackTrace()
        fragment.clossProgress()
    }
}
