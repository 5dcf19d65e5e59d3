/*
 * One page of live rooms of a type, with an int isLastPage flag.
 */
package com.android.yooyang.lvb.model;

import java.util.List;

/**
 * Description：展示直播类型列表
 */

public class LiveTypeList {
    public String funcId;
    public String reason;
    public int result;
    public int isLastPage;
    public List<LiveInfoList> liveInfoList;
}
