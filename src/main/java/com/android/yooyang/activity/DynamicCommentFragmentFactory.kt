/*
 * Provides DynamicMainCommentFragment instances through one shared function object, and each call
 * to instance builds a new fragment.
 */
package com.android.yooyang.activity

import com.android.yooyang.activity.fragment.community.DynamicMainCommentFragment

internal class DynamicCommentFragmentFactory private constructor() : Function0<DynamicMainCommentFragment> {
    override fun invoke(): DynamicMainCommentFragment {
        return DynamicMainCommentFragment();
    }

    companion object {
        /**
         * The private constructor means this object is the only one that exists.
         */
        val instance: () -> DynamicMainCommentFragment = DynamicCommentFragmentFactory();
    }
}
