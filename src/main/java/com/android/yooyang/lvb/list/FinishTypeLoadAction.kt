/*
 * Ends loading and clears isLoadingFocus, so NotLoadingFocusFilter passes scroll events again.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action0

internal class FinishTypeLoadAction(private val fragment: LiveFindTypeListFragment) : Action0 {
    override fun call() {
        fragment.comLoadData(false)
        fragment.isLoadingFocus = false
    }
}
