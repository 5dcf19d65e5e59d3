/*
 * Immutable holder of a title plus a topic's ID and name.
 */
package com.android.yooyang.adapter.provider

data class TopicTabTitle(
        val title: String,
        val topicID: String,
        val topicName: String
)
