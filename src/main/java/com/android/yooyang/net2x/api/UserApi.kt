/*
 * Declares a Retrofit GET endpoint returning a user's phone-binding validation as a raw response
 * body.
 */
package com.android.yooyang.net2x.api

import retrofit2.http.GET

interface UserApi {

    /*
    	 * 【2.0】检测手机绑定状态
    	 * */
    @GET("http://api.host.example:8080/user/facade/phone/validation/{userId}")
    fun validationPhoneBind(@retrofit2.http.Path("userId") userId:String):rx.Observable<okhttp3.ResponseBody>
}
