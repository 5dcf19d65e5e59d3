/*
 * Click handler for a push tag's switch icon. When the tag's flag is 2, which is shown as open, it
 * asks for confirmation through the close dialog; otherwise it switches the tag on directly.
 */
package com.android.yooyang.global.provider

import android.view.View

import com.android.yooyang.global.provider.RecommendPushSettingProvider.RecommendPushViewHolder
import com.android.yooyang.response.PushTag

class PushTagToggleListener(private val viewHolder: RecommendPushViewHolder,
                                   private val pushTag: PushTag): View.OnClickListener {
    override fun onClick(v: View?) {
        if (pushTag.flag == 2) {
            RecommendPushViewHolder.onCloseClick(viewHolder,pushTag)
        } else {
            RecommendPushViewHolder.onToggleClick(viewHolder,pushTag)
        }
    }

}
