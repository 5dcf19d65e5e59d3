/*
 * Passes each chosen CountryPhoneCode to the phone activity's returnCode and returns Unit.
 */
package com.android.yooyang.activity

import com.android.yooyang.login.CountryPhoneCode

internal class PhoneCountrySelectFunction(private val activity: PhoneActivity) : Function1<CountryPhoneCode, Unit> {
    override fun invoke(code: CountryPhoneCode) {
        activity.returnCode(code)
    }
}
