/*
 * Item model that holds one title string for a single-title list row.
 */
package com.android.yooyang.global.provider

data class SingleTitle(val title:String)
