/*
 * Rx completion action that tells the attention card fragment to close its progress state.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action0

/**
 * 取消加载进度
 *
 */
internal class ProgressCloseAction(private val fragment: AttentionCardFragment) : Action0 {

    override fun call() {
        fragment.clossProgress()
    }

}
