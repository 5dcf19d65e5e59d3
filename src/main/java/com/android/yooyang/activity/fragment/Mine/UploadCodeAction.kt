/*
 * Passes each emitted string to fragment.uploadCodeMd5; a null emission throws.
 */
package com.android.yooyang.activity.fragment.Mine

import rx.functions.Action1

class UploadCodeAction(val fragment: MineQrScanFragment) : Action1<String> {

    override fun call(t: String?) {
        fragment.uploadCodeMd5(t!!)
    }
}
