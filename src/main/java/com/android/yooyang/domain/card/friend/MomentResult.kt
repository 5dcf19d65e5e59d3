/*
 * Result holding recommended users, a moments list and an Int flag named isShowStartMoments.
 */
package com.android.yooyang.domain.card.friend

import com.android.yooyang.domain.user.RecommendUser
import com.android.yooyang.live.model.ReusltInfo

class MomentResult(val recommendUser: List<RecommendUser>, val momentsList: List<Moment>,val isShowStartMoments: Int) : ReusltInfo() {
    override fun toString(): String {
        // The string form leaves out isShowStartMoments.
        return "MomentResult(recommendUser=$recommendUser, momentsList=$momentsList)"
    }
}
