/*
 * Immutable value holding a name, with data-class equality.
 */
package com.android.yooyang.global.provider

data class Footer(val name: String)
