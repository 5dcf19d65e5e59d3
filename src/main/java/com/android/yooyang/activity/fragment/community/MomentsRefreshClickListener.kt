/*
 * On click, reloads the attention card fragment's data and then scrolls it to the top;
 * mAttentionCardFragment must be set.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

internal class MomentsRefreshClickListener(private val fragment: MomentsFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.mAttentionCardFragment!!.reflashData()
        fragment.mAttentionCardFragment!!.returnTop()
    }

}
