/*
 * Request pairing a bonus id with a chat room id, with no logic of its own.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class SnatchBonusRequest(val bonusId : String, val chatRoomId : String) : BaseRequest() {

}
