/*
 * Func3 that combines the latest phone number, code and bind-phone texts into one Boolean by
 * passing their String forms to the activity's handleText.
 */
package com.android.yooyang.activity

import rx.functions.Func3

internal class ThirdVerificationInputCombiner(private val owner: ThirdVerificationActivity) : Func3<CharSequence, CharSequence, CharSequence, Boolean> {

    fun validate(phoneNum: CharSequence, code: CharSequence, bindPhone: CharSequence): Boolean {
        return owner.handleText(phoneNum.toString(), code.toString(), bindPhone.toString())
    }

    /**
     * call only delegates to validate, so validate can also be used directly with the same result.
     */
    override fun call(phoneNum: CharSequence, code: CharSequence, bindPhone: CharSequence): Boolean {
        return validate(phoneNum, code, bindPhone)
    }
}
