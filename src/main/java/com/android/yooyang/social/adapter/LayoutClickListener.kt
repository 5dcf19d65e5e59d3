package com.android.yooyang.social.adapter

import android.view.View
import com.android.yooyang.social.activity.NewSocialDetailActivity

/**
 * Opens the post's detail page when the row's content area is clicked. The row view carries the
 * post id as its tag (set when the row is bound).
 */
internal class LayoutClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        val socialId = view.tag as? String ?: return
        view.context.startActivity(NewSocialDetailActivity.getLaunchIntent(view.context, socialId))
    }
}
