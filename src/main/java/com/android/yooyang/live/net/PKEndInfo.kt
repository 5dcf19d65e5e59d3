/*
 * BaseResponse subclass holding a PK result: each side's user id and earnings, plus a draw flag.
 */
package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

class PKEndInfo(
    val pkWinUserGetDobi: Int,//胜者获得的蝌蚪
    val pkLoseUserGetDobi: Int,//败者者获得的蝌蚪
    val pkWinUserId: String,//赢方的用户ID
    val pkLoseUserId: String,//输方的用户ID
    val isDraw: Int,//是否是平
    val treasureText : String?
) : BaseResponse() {

    /**
     * Leaves out treasureText, so the printed text never shows it.
     */
    override fun toString(): String {
        return "PKEndInfo(pkWinUserGetDobi=$pkWinUserGetDobi, pkLoseUserGetDobi=$pkLoseUserGetDobi, " +
                "pkWinUserId='$pkWinUserId', pkLoseUserId='$pkLoseUserId', isDraw=$isDraw)"
    }
}
