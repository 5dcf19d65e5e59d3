/*
 * Response that adds an isCollect flag to the base result fields.
 */
package com.android.yooyang.data;

public class IsCollectTopicInfo extends BaseDataInfo {
    public int isCollect;
}
