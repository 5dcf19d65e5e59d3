/*
 * Holds the wealth level response that WealthActivity shows: result code, user fields and a list
 * of levels with their privileges, plus marker types used as footer and chest rows.
 */
package com.android.yooyang.level.model;

import java.util.List;

public class UserLevelInfo {


    //头像
    public String uHeadPortraitMD5;
    //等级数据
    public List<DataBean> data;
    //功能号
    public String funcId;
    //每个等级特权的等级数
    public int uLevel;
    //等级标识
    public int uPosition;
    //用户id
    public String uId;
    //结果
    public int result;
    //理由
    public String reason;

    public Boolean isSelected;
    public DataBean dataBean;

    /**
     * The only constructor takes a DataBean, so this type has no no-argument constructor.
     */
    public UserLevelInfo(DataBean dataBean) {
        this.dataBean = dataBean;
    }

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
            //1表示是特权 0表示非特权
            public int isSpecial;
        }
    }

    //等级底部标签
    public static class WealthEndBean {

    }

    //宝箱的Bean
    public static class TreasureChestTitileBean {
    }
}
