package com.android.yooyang.response

/**
 * One recommendation push tag of the push settings: its id, its name and
 * flag (2 = on, 1 = off), which the settings list toggles in place.
 */
class PushTag {
    var pushTagId: Int = 0
    var pushName: String? = null
    var flag: Int = 0
}
