/*
 * Profile summary for the user centre page: level and vip flags, counts and identity fields.
 */
package com.android.yooyang.data;

public class UserCenterInfo {

    public int result;
    public int isMaxVip;//是否为最高等级的VIP
    public String funcID;
    public int memberLevel;
    public int isMember;//是否为会员
    public String headImgMD5;
    public String userName;
    public int isLive;
    public String userID;
    public String findUID;
    public int userLevel;
    /**
     * These int fields are flags from the server. hasBindAll is a string, unlike the other flags.
     */
    public int isExistTreasure;
    public int isNetPolice;
    public String deviceID;
    public String hasBindAll;
    public String followNum;
    public String beFollowNum;
    public int userLiveLevel;
    public int superVip2;//超级会员
    public int superVip1;//超级会员
    public String focusNum;

}
