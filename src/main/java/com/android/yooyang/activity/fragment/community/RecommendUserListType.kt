/*
 * Gson TypeToken that captures List<RecommendUser>, so the element type survives erasure during
 * deserialization.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.user.RecommendUser
import com.google.gson.reflect.TypeToken

class RecommendUserListType internal constructor() : TypeToken<List<RecommendUser>>()
