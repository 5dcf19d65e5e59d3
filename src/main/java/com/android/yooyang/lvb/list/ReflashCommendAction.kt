/*
 * A no-argument Kotlin function that logs the live_attend_interest_reflash_num analytics event,
 * then asks the fragment to refresh its recommendations.
 */
package com.android.yooyang.lvb.list

import com.android.yooyang.util.UiUtils
import com.umeng.analytics.MobclickAgent

internal class ReflashCommendAction(private val fragment: LiveFindTypeListFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        MobclickAgent.onEvent(UiUtils.getAppContext(), "live_attend_interest_reflash_num")
        fragment.refreshCommendInfo()
    }
}
