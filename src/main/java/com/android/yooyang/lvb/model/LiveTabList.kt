package com.android.yooyang.lvb.model

/**
 * The tab row of the live list: tabs[0] labels the hot tab, tabs[1] the new tab.
 */
data class LiveTabList(val tabs: List<String>)
