/*
 * Forwards each Rong IM message received through IMMessageReceive to the activity's onReceived.
 */
package com.android.yooyang.activity

import com.android.yooyang.im.IMMessageReceive
import io.rong.imlib.model.Message

class MineReceiveMessageListener(private val activity: MineAdvancedActivity) :
        IMMessageReceive.OnReceiveMessageListener {

    override fun onReceived(message: Message) {
        activity.onReceived(message)
    }
}
