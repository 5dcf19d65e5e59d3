/*
 * Stores the given list of integers as newList on a BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class SetUserTHRequest (newList: List<Int>) : BaseRequest(){
    val newList = newList
}
