/*
 * A () -> Unit singleton with an empty invoke, to pass where some action is required.
 */
package com.android.yooyang.activity.fragment.community

private object NoOpActionOne : () -> Unit {
    override fun invoke() {

    }
}
