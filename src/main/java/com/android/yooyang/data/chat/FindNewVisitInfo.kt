/*
 * Result type for visitor data: a UserInfo list plus two visit counts, extending ReusltInfo.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.live.model.ReusltInfo

class FindNewVisitInfo(

        val latestVisitList: List<UserInfo>,

        /**
         * 最新访客到访人数
         */
        val latestVisitedNum: Int,

        /**
         * 到访总人数
         */
        val visitedTotalNum: Int

) : ReusltInfo(){


}
