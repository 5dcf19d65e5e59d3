package com.android.yooyang.live.net

import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * The live room's red packet and guard calls, on the encrypted JSON protocol of RetrofitService
 * (form field "cmd"). Made once from RetrofitService's Retrofit, like the other protocol
 * interfaces.
 */
interface LiveBonusGuardApi {

    @FormUrlEncoded
    @POST("live/findBonusList.do?os=android&version=1.0.0")
    fun findBonusList(@Field("cmd") request: BaseRequest): Observable<BonusListInfo>

    @FormUrlEncoded
    @POST("live/snatchBonus.do?os=android&version=1.0.0")
    fun snatchBonus(@Field("cmd") request: BaseRequest): Observable<SnatchBonusInfo>

    @FormUrlEncoded
    @POST("live/opingGuard.do?os=android&version=1.0.0")
    fun opingGuard(@Field("cmd") request: BaseRequest): Observable<ReusltInfo>

    companion object {
        @JvmStatic
        val instance: LiveBonusGuardApi by lazy {
            RetrofitService.getInstance().retrofit.create(LiveBonusGuardApi::class.java)
        }
    }
}

/** The red packets of a room still open to snatch, newest first. */
class BonusListInfo : ReusltInfo() {
    var bonusList: List<BonusBean>? = null

    class BonusBean {
        var bonusId: String? = null
        var userName: String? = null
        var isSnatched: Int = 0
    }
}

/** The dobi won by a snatch; empty when the packet was already gone. */
class SnatchBonusInfo : ReusltInfo() {
    var doCoins: String? = null
}
