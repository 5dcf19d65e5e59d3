/*
 * Immutable data holder wrapping a list of TopicItem objects.
 */
package com.android.yooyang.adapter.provider

import com.android.yooyang.domain.TopicItem

data class TopicHoriEssan(
        val topics: List<TopicItem>
)
