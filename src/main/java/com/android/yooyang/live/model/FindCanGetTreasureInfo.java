/*
 * Public-field holder with no behavior: result fields plus a list of treasure entries.
 */
package com.android.yooyang.live.model;

import java.util.List;

public class FindCanGetTreasureInfo {

    public String funcId;
    public int result;
    public String reason;
    public List<TreasuresBean> treasures;

    /**
     * Static nested class; each entry holds an id, picture hash, name, count, status int and prize
     * URL.
     */
    public static class TreasuresBean {

        public int treasureId;
        public String treasureMD5;
        public String treasureName;
        public int treasureNum;
        public int treasureStatus;
        public String prizeUrl;
    }
}
