package com.android.yooyang.login

/**
 * One country of the phone area code list (read by Gson, one JSON object a line of the "country"
 * asset): its name, its English name (the list is ordered and indexed by it) and its calling code.
 */
class CountryPhoneCode(val name: String, val ename: String, val code: String)
