package com.android.yooyang.login

/**
 * A heading row of the area code list: a group name or the first letter of the countries below.
 */
class CountryIndexTitle(val title: String)
