/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.android.yooyang.login

class CountrySearch
