package com.android.yooyang.live.model;

import java.util.List;

/**
 * One page of the current user's records of opened treasure chests. The list's key in the answer
 * is "getTreasureRecordList".
 */
public class ReceivingRecordsInfo extends ReusltInfo {

    public List<GetTreasureRecordListBean> getTreasureRecordList;

    /**
     * One record of an opened treasure chest (a row of the records list).
     */
    public static class GetTreasureRecordListBean {

        public String desc;
        public long getTime;
    }
}
