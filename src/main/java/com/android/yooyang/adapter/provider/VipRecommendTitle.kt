/*
 * Immutable holder of a title text and its click listener.
 */
package com.android.yooyang.adapter.provider

import android.view.View

data class VipRecommendTitle(
        val title: String,
        val onClickListener: View.OnClickListener
)
