/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package com.android.yooyang.activity.fragment.community

internal object EmptyLambdaFirst : () -> Unit {

    override fun invoke() {
    }

}
