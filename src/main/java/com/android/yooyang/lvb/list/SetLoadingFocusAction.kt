/*
 * Sets isLoadingFocus, making NotLoadingFocusFilter drop scroll events until loading ends.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action0

internal class SetLoadingFocusAction(private val fragment: LiveFindTypeListFragment) : Action0 {

    override fun call() {
        fragment.isLoadingFocus = true
    }
}
