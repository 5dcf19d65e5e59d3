/*
 * A second singleton no-argument callback that also does nothing.
 */
package com.android.yooyang.activity.fragment.community

internal object EmptyLambdaSecond : () -> Unit {

    override fun invoke() {
    }

}
