/*
 * Stores the given list of user id strings unchanged on a BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class FindUserHeadListRequest (findUserIds: List<String>) : BaseRequest(){
    val findUserIds = findUserIds
}
