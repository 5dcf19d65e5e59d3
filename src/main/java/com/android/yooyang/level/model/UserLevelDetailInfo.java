/*
 * Holds a level detail response: result code, user fields and a list of levels, each with a title,
 * a level number and privileges made of an image md5 and text.
 */
package com.android.yooyang.level.model;

import java.util.List;

public class UserLevelDetailInfo {

    //头像
    public String uHeadPortraitMD5;
    //等级数据
    public List<DataBean> data;
    //功能号
    public String funcID;
    //每个等级特权的等级数
    public int uLevel;
    //id
    public String uId;
    //请求结果
    public int result;

    public static class DataBean {
        //等级等级下内容的标题
        public String title;

        //等级
        public int level;

        //下面每个模块对应的特权
        public List<LevelPrivilegeDataBean> levelPrivilegeData;


        public static class LevelPrivilegeDataBean {

            //照片地址
            public String md5;
            //文字
            public String text;
        }
    }
}
