package com.android.yooyang.live.helper

import android.text.TextUtils
import com.android.yooyang.live.model.LiveCar
import com.android.yooyang.live.model.LiveCarInfo
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.util.UserSession
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * Keeps the car the signed-in user rides into live rooms. requestCarInfo() reloads the user's car
 * list (live/findCarList.do) and keeps the car marked as equipped; myCar is null until a list with
 * an owned, equipped car has arrived. The list carries only the car's icon and name, so those stand
 * for the entrance picture and text.
 */
object LiveCarHelper {

    var myCar: LiveCarInfo? = null
        private set

    fun requestCarInfo() {
        if (TextUtils.isEmpty(UserSession.getInstance(null).userId)) {
            return
        }
        RetrofitService.getInstance().liveAPI
                .findCarList(BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Subscriber<LiveCar>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(liveCar: LiveCar?) {
                        if (liveCar == null || liveCar.result != 0) {
                            return
                        }
                        myCar = fromList(liveCar.cars)
                    }
                })
    }

    private fun fromList(cars: List<LiveCar.Cars>?): LiveCarInfo? {
        val equipped = cars?.firstOrNull { it.isPossess == 1 && it.isEquip == 1 } ?: return null
        val info = LiveCarInfo()
        info.result = 0
        info.isPossess = 1
        info.carEnterImgMD5 = equipped.carIconMD5
        info.carKineticImgMD5 = equipped.carIconMD5
        info.carEnterDescribe = equipped.carName
        return info
    }
}
