/*
 * A function value that does nothing when called, usable wherever a () -> Unit is expected.
 */
package com.android.yooyang.activity.fragment.community

private object NoOpActionTwo : () -> Unit {
    override fun invoke() {

    }
}
