package com.android.yooyang.login.net

import com.android.yooyang.login.model.CheckSecurityCodeInfo
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.response.VerificationLoginResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * The phone login calls of the login screen, on the encrypted "cmd" protocol of RetrofitService
 * (made from its Retrofit, like the other protocol interfaces).
 */
object LoginProtocal {

    interface API {
        @FormUrlEncoded
        @POST("checkSecurityCode.do?os=android&version=1.0.0")
        fun checkSecurityCode(@Field("cmd") request: BaseRequest): Observable<CheckSecurityCodeInfo>

        @FormUrlEncoded
        @POST("verificationLogin.do?os=android&version=1.0.0")
        fun verificationLogin(@Field("cmd") request: BaseRequest): Observable<VerificationLoginResponse>
    }

    val api: API by lazy { RetrofitService.getInstance().retrofit.create(API::class.java) }
}
