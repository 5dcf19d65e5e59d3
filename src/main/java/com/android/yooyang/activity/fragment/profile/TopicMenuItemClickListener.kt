package com.android.yooyang.activity.fragment.profile

import com.yanzhenjie.recyclerview.swipe.j
import com.yanzhenjie.recyclerview.swipe.m

internal class TopicMenuItemClickListener(private val fragment: TopicListFragment) : m {

    override fun a(menuBridge: j) {
        menuBridge.a()

        val direction = menuBridge.c()
        val position = menuBridge.b()
        val menuPosition = menuBridge.d()

        // Only a direction of -1 leads to removal. Any other value returns without changing
        // anything.
        if (direction != -1) {
            return
        }
        fragment.removeAtByPosition(fragment.topics, position)
    }
}
