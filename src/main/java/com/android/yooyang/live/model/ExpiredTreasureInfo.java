/*
 * Public-field holder with no behavior: result fields plus a list of expiry entries.
 */
package com.android.yooyang.live.model;

import java.util.List;

public class ExpiredTreasureInfo {

    public String funcId;
    public int result;
    public String reason;
    public List<ExpireTreasureListBean> expireTreasureList;

    /**
     * Static nested class, so entries can be built without an outer instance; exPireTime is a
     * long.
     */
    public static class ExpireTreasureListBean {

        public String desc;
        public long exPireTime;
        public int expiresType;
    }
}
