/*
 * Shows the back-to-top button while the reported position is above 0 and hides it otherwise. The
 * button is looked up in the fragment's view on every call.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import android.widget.ImageButton
import com.android.yooyang.R
import com.android.yooyang.support.ScrollCallback

internal class TopicBackTopCallback(private val fragment: CommunityTopicFragment) : ScrollCallback {

    override fun onScrollCallBack(position: Int) {
        fragment.view!!.findViewById<ImageButton>(R.id.ib_back_top).visibility = (if (position > 0) View.VISIBLE else View.GONE)
    }
}
