/*
 * Asks the moment holder to open the profile of the moment's author, using the holder view's
 * context rather than the clicked view.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.domain.card.friend.MomentBody

class MomentUserClickListener(
    private val body: MomentBody,
    private val holder: MomentProvider.MomentActionHandler
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.openUserProfile(holder.view.context, body.userId)
    }
}
