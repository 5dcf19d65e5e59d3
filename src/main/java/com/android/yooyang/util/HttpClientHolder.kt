/*
 * Builds three OkHttp clients lazily: each one is created on first access under a lock, so all
 * callers share one instance. All three use 60-second connect and read timeouts and a 30-second
 * write timeout.
 */
package com.android.yooyang.util

import com.android.yooyang.net.LDHttpLoggingInterceptor
import com.android.yooyang.net.http.CommonParamsInterceptor
import com.readystatesoftware.chuck.ChuckInterceptor
import com.xabber.android.data.Application
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 持有httpclient
 */
object HttpClientHolder {
    /**
     * Interceptors run in the order they are added, so the logger and Chuck see the request after
     * CommonParamsInterceptor has handled it. Application.instance must exist before this is first
     * read.
     */
    val apiOkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        OkHttpClient.Builder()
                .addInterceptor(CommonParamsInterceptor())
                .addInterceptor(LDHttpLoggingInterceptor().apply { setLevel(LDHttpLoggingInterceptor.Level.NONE) })
                .addInterceptor(ChuckInterceptor(Application.instance.applicationContext))
                .connectTimeout(60L,TimeUnit.SECONDS)
                .readTimeout(60L,TimeUnit.SECONDS)
                .writeTimeout(30L,TimeUnit.SECONDS)
                .build()
    }

    /**
     * Has the same settings as downloadOkHttp and no interceptors, but it is a separate client
     * instance.
     */
    val glideOkHttp by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        OkHttpClient.Builder()
                .connectTimeout(60L,TimeUnit.SECONDS)
                .readTimeout(60L,TimeUnit.SECONDS)
                .writeTimeout(30L,TimeUnit.SECONDS)
                .build()
    }

    val downloadOkHttp by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        OkHttpClient.Builder()
                .connectTimeout(60L,TimeUnit.SECONDS)
                .readTimeout(60L,TimeUnit.SECONDS)
                .writeTimeout(30L,TimeUnit.SECONDS)
                .build()
    }
}
