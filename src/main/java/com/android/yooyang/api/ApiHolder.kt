/*
 * Exposes a single lazily created ApiHolder carrying a UserApi service built through
 * RetrofitManager.
 */
package com.android.yooyang.api

import com.android.yooyang.net.http.RetrofitManager
import com.android.yooyang.net2x.api.UserApi
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ApiHolder private constructor() {

    val userApi: UserApi = RetrofitManager.instance.createService(
            UserApi::class.java)

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApiHolder()
        }
    }
}
