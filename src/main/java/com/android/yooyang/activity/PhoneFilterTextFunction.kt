/*
 * Calls filterByText with the text stripped of leading and trailing whitespace.
 */
package com.android.yooyang.activity

internal class PhoneFilterTextFunction(private val activity: PhoneActivity) : Function1<String, Unit> {
    override fun invoke(text: String) {
        activity.filterByText(text.trim())
    }
}
