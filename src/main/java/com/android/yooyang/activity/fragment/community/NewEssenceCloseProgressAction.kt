/*
 * A no-argument function that calls the essence fragment's clossProgress when it is invoked.
 */
package com.android.yooyang.activity.fragment.community

internal class NewEssenceCloseProgressAction(private val fragment: NewEssenceFragement) : () -> Unit {

    override fun invoke() {
        fragment.clossProgress()
    }
}
