/*
 * A request that carries one live privilege integer on top of BaseRequest.
 */
package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

class LivePrivilegeRequest (livePrivilege: Int): BaseRequest() {
    val livePrivilege :Int = livePrivilege
}
