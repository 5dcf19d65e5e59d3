package com.android.yooyang.login

/**
 * One country of the phone area code list (read by Gson, one JSON object a line of the "country"
 * asset): its name, its English name (the list is ordered and indexed by it) and its calling code (a number: ThirdVerificationActivity reads it
 * back as one).
 */
class CountryPhoneCode(val name: String, val ename: String, val code: Int)
