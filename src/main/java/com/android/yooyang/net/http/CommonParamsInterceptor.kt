/*
 * Copies each outgoing request, stamps fixed os and version headers on the copy, and passes it on
 * down the OkHttp chain.
 */
package com.android.yooyang.net.http

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CommonParamsInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 添加请求的公共heads
        val newRequest = chain.request().newBuilder()
        // header() replaces any header of the same name that is already set, so each of these two
        // appears once.
        newRequest.header("os", "android")
        newRequest.header("version", "1.0.0")

        // 发送新的请求
        return chain.proceed(newRequest.build())
    }
}
