package com.android.yooyang.domain.card.friend

import com.android.yooyang.domain.user.RecommendUser

/**
 * The row of recommended users put among the moments of followed users.
 */
class MomentRemUser(val recommendUser: List<RecommendUser>)
