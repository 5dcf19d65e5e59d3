/*
 * Hides the activity's guide view on click, so mSocialGuideView must be non-null by then.
 */
package com.android.yooyang.activity

import com.android.yooyang.view.SocialGuideView

internal class HotTopicGuideDismissCallback(private val activity: HotTopicActivity) : SocialGuideView.OnClickCallback {
    override fun onClickedGuideView() {
        activity.mSocialGuideView!!.hide()
    }
}
