/*
 * Request extending BaseRequest that carries a single read-only carId string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class CarIdRequest(carId: String) : BaseRequest() {
    val carId: String

    init {
        this.carId = carId
    }
}
