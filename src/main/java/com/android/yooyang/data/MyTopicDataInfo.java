/*
 * Response with a title-level red-icon flag and a list of topic entries.
 */
package com.android.yooyang.data;

import java.util.List;

public class MyTopicDataInfo extends BaseDataInfo {

    public int isShowTitleRedIcon;
    public List<DataBean> data;

    /**
     * One topic entry: its id, title, icon MD5, browse count and red-icon flag.
     */
    public static class DataBean {

        public int isShowRedIcon;
        public String title;
        public int browseCounts;
        public String iconMD5;
        public String topicId;
    }
}
