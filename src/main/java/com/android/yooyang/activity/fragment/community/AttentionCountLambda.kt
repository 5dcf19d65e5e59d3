/*
 * Ignores its string argument; increments the fragment's attentionCount, then calls
 * checkOpenMoment.
 */
package com.android.yooyang.activity.fragment.community

internal class AttentionCountLambda(private val fragment: AttentionCardFragment) : (String) -> Unit {

    override fun invoke(it: String) {
        fragment.attentionCount++
        fragment.checkOpenMoment()
    }

}
