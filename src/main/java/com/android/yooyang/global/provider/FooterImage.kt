/*
 * Footer row data: drawable resource id and text content.
 */
package com.android.yooyang.global.provider

data class FooterImage(val resId: Int, val content: String)
