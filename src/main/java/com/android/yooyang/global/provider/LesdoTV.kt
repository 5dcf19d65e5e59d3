/*
 * Holds one resource id as the model for the TV row.
 */
package com.android.yooyang.global.provider

data class LesdoTV (val resId: Int)
