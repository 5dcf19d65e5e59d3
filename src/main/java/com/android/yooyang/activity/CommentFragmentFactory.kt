/*
 * A no-argument function that, on each call, returns a new comment fragment built by that
 * fragment's own newInstance method.
 */
package com.android.yooyang.activity

import com.android.yooyang.activity.fragment.community.DynamicMainCommentFragment

internal object CommentFragmentFactory:Function0<DynamicMainCommentFragment> {

    override fun invoke(): DynamicMainCommentFragment {
        return DynamicMainCommentFragment.newInstance()
    }
}
