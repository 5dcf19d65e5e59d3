/*
 * A function object whose invoke does nothing, for any slot that needs a () -> Unit.
 */
package com.android.yooyang.activity.fragment.community

private object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
