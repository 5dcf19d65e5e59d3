/*
 * Model for a header row that pairs its title text with the handler for its change action.
 */
package com.android.yooyang.adapter.provider

import android.view.View

data class NewRecommendTitle(val title: String, val onClickListener: View.OnClickListener)
