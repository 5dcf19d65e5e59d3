/*
 * Extends VipUser with public fields for the head image MD5, attribute text, a follow flag and a
 * status string, alongside public boolean fields named set plus a property name.
 */
package com.android.yooyang.domain.user;

public class NewRecommendUser extends VipUser {

    public boolean setUserId;
    public boolean setUserName;
    /** 用户头像MD5值 */
    public String userHeadMD5;
    /** 用户标签 */
    public String attribute;
    /** 是否关注,0为没有关注,1为关注 */
    public int isFollow;
    public boolean setIntro;
    public boolean setDistance;
    public boolean setAge;
    public boolean setConstellation;
    public boolean setAttribute;
    public boolean setStatus;
    public boolean setVipUserType;
    public boolean setVipTypePicId;
    public boolean setVipTypePicIdMD5;

    public String status;

}
