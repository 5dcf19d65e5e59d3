/*
 * Handles a click on a moment's user by passing the handler view's context and the body's userId
 * to handleUserClick.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.domain.card.friend.MomentBody

internal class UserClickListener(private val body: MomentBody, private val handler: MomentViewProvider.MomentActionHandler) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = handler.view.context
        handler.handleUserClick(context, body.userId)
    }
}
