/*
 * Turns numeric error or state codes from networking and live streaming into log lines and, for
 * network-related cases, short toasts. Everything lives in the companion object, and getInstance
 * returns that object itself, so there is no per-instance state. showNetworkOrRoomError matches
 * three stored codes, while handlePushError and handleLivePushError match small state numbers; any
 * unmatched value does nothing.
 */
package com.android.yooyang.util

import com.xabber.android.data.Application

/**
 * 网络code提示
 */

class StateCodeToLogHelper {
    companion object {
        /**
         * Refers to the companion itself, so getInstance() hands back
         * StateCodeToLogHelper.Companion.
         */
        private val instance: Companion = this
        fun getInstance(): Companion {
            return instance
        }


        /**
         * These private vars have no setters, so their initial values are what the when branches
         * compare against.
         */
        private var networkErrorCode: Int = 1042
        private var connectFailCode: Int = 4131
        private var roomMissingCode: Int = 1048680

        fun getNetworkErrorCode(): Int {
            return networkErrorCode
        }

        fun getRoomMissingCode(): Int {
            return roomMissingCode
        }

        fun getConnectFailCode(): Int {
            return connectFailCode
        }

        fun showNetworkOrRoomError(errorType: Int) {
            // Branches compare by value against the getters; a code matching none of them gets no
            // toast and no log.
            when (errorType) {
                getNetworkErrorCode() -> {
                    DialogUtil.showShortToast(Application.getInstance().applicationContext, "请检查网络是否正常")
                    Logger2.log("网络连不上，请检查当前网络是否正常")
                }
                getConnectFailCode() -> {
                    DialogUtil.showShortToast(Application.getInstance().applicationContext, "请检查网络是否正常")
                    Logger2.log("网络连接失败，一般由于网络波动或其他异常导致，请检查当前网络是否正常")
                }
                getRoomMissingCode() -> {
                    DialogUtil.showShortToast(Application.getInstance().applicationContext, "请检查房间是否存在")
                    Logger2.log("房间不存在，请检查房间是否存在")
                }
            }
        }


        /**
         * Only 8 and 10 also toast the network hint; 0, 3, 5, 6, 7 and 9 only log, and other
         * values are ignored.
         */
        fun handlePushError(testType: Int) {
            when (testType) {
                0 -> Logger2.log("推流成功")
                3 -> Logger2.log("直播遇到严重错误")
                5 -> Logger2.log("获取流信息失败。请检查：1.推流方是否推流成功。2.延迟重试")
                6 -> Logger2.log("流不存在。请检查：1.AppID 是否相同，要保证一致。\n2.是否同时开启测试环境或同时在正式环境下")
                7 -> Logger2.log("媒体服务器连接失败。请检查：1.推流端是否正常推流。2.正式环境和测试环境是否设置都是同一个。\n3.网络是否正常")
                8 -> {
                    DialogUtil.showShortToast(Application.getInstance().applicationContext, "请检查网络是否正常")
                    Logger2.log("DNS 解析失败。请检查网络是否正常")
                }
                9 -> Logger2.log("\t未 loginRoom 就直接 play/publish。请确认推流前已 loginRoom")
                10 -> {
                    DialogUtil.showShortToast(Application.getInstance().applicationContext, "请检查网络是否正常")
                    Logger2.log("逻辑服务器网络错误（网络断开约 3 分钟时会返回该错误）。请检查网络是否正常")
                }
            }
        }


        /**
         * Differs from handlePushError only in logging 4 instead of 5, so a value of 5 here is
         * ignored.
         */
        fun handleLivePushError(testType: Int) {
            when (testType) {
                0 -> Logger2.log("推流成功")
                3 -> Logger2.log("直播遇到严重错误")
                4 -> Logger2.log("创建直播流失败")
                6 -> Logger2.log("流不存在。请检查：1.AppID 是否相同，要保证一致。\n2.是否同时开启测试环境或同时在正式环境下")
                7 -> Logger2.log("媒体服务器连接失败。请检查：1.推流端是否正常推流。2.正式环境和测试环境是否设置都是同一个。\n3.网络是否正常")
                8 -> {
                    DialogUtil.showShortToast(Application.getInstance().applicationContext, "请检查网络是否正常")
                    Logger2.log("DNS 解析失败。请检查网络是否正常")
                }
                9 -> Logger2.log("\t未 loginRoom 就直接 play/publish。请确认推流前已 loginRoom")
                10 -> {
                    DialogUtil.showShortToast(Application.getInstance().applicationContext, "请检查网络是否正常")
                    Logger2.log("逻辑服务器网络错误（网络断开约 3 分钟时会返回该错误）。请检查网络是否正常")
                }
            }
        }
    }
}
