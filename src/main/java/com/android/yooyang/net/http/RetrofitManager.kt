/*
 * Holds one process-wide Retrofit, built on the shared API OkHttp client, the SNS base URL and an
 * RxJava call adapter, and creates service proxies from it.
 */
package com.android.yooyang.net.http

import com.android.yooyang.support.ConstantValue
import com.android.yooyang.util.HttpClientHolder
import kotlin.LazyThreadSafetyMode
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class RetrofitManager {
    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitManager() }

    }

    private val client = HttpClientHolder.apiOkHttpClient

    /**
     * The Retrofit is built on first use, so the first createService call pays the setup cost.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
                .baseUrl(ConstantValue.SNS_SERVER_URL)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
    }

    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }

}
