/*
 * Rx predicate that passes only IntHolderOne and IntHolderTwo events; null fails both type checks.
 */
package com.android.yooyang.activity

import rx.functions.Func1

object TreasureOrCollectFilter : Func1<Any, Boolean> {

    /**
     * true 通过，false 阻止
     */
    override fun call(data: Any?): Boolean {
        return data is MineAdvancedActivity.IntHolderOne || data is MineAdvancedActivity.IntHolderTwo
    }
}
