/*
 * Wraps VIP live entries; toString labels the output LiveEssan instead of VipLiveUsers.
 */
package com.android.yooyang.adapter.provider

import com.android.yooyang.domain.newcard.CommunityInfo

data class VipLiveUsers(val vipLiveUsers: List<CommunityInfo.VipLiveListBean>){
    override fun toString(): String {
        return "LiveEssan(vipLiveUsers=" + vipLiveUsers + ")"
    }
}
