/*
 * Holds a tab's title and an optional description, empty by default.
 */
package com.android.yooyang.adapter.provider

data class TabTitle(val title:String,val des:String="")
