/*
 * Holds a title, a description that defaults to empty, and a nullable url.
 */
package com.android.yooyang.adapter.provider

data class ListenerTitle(val title: String, val des: String = "", val url: String?)
