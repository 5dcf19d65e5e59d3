package com.android.yooyang.level.model;

import java.util.List;

public class UserLiveLevelDetailInfo {

    //头像地址
    public String uHeadPortraitMD5;
    //等级特权数据
    public List<LevelPrivilegeDataBean> levelPrivilegeData;
    /**
     * 1 means the user is an anchor; other values show the apply panel.
     */
    public int isLiveUser;
    //升级阶梯
    public String upLevelDobi;
    //升级描述
    public String upLevelDesc;
    //功能号
    public String funcId;
    //用户id
    public String uId;
    //主播等级
    public int uLiveLevel;
    //结果
    public int result;
    //目前金币
    public String currentDobi;
    //金币描述
    public String currentDobiDesc;
    //原因
    public String reason;

    public static class LevelPrivilegeDataBean {

        //等级描述
        public String text;
        //描述
        public String bottomTxt;
        //图标地址
        public String iconMD5;
        //底部地址
        public String bottomMD5;
        //是否获取
        public int isGet;
        //特权类型
        public int privilegeType;
    }
}
