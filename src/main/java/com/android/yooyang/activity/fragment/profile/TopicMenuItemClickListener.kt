/*
 * Closes the tapped swipe menu and, for direction -1 only, asks the fragment to delete that row's
 * topic on the server.
 */
package com.android.yooyang.activity.fragment.profile

import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener

internal class TopicMenuItemClickListener(private val fragment: TopicListFragment) : SwipeMenuItemClickListener {

    override fun onItemClick(menuBridge: SwipeMenuBridge) {
        menuBridge.closeMenu()

        val direction = menuBridge.getDirection()
        val position = menuBridge.getAdapterPosition()
        val menuPosition = menuBridge.getPosition()

        // Other directions just leave the menu closed and send nothing.
        if (direction != -1) {
            return
        }
        fragment.removeAtByPosition(fragment.topics, position)
    }
}
