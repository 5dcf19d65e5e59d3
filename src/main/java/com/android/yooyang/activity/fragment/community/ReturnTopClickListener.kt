/*
 * On click, scrolls the post fragment back to the top and then reloads its data.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

internal class ReturnTopClickListener(private val fragment: CommunityPostFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.returnTop()
        fragment.reflashData()
    }
}
