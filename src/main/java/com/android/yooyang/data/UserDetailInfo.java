/*
 * Detailed profile of a user, built on ReusltInfo: identity, birthday, body, work, school and
 * location fields.
 */
package com.android.yooyang.data;

import com.android.yooyang.live.model.ReusltInfo;

import java.util.List;

public class UserDetailInfo extends ReusltInfo {
    public String headImgMD5;
    public String userName;
    public String age;
    public String findUID;
    public String deviceID;
    /**
     * Kept as a long, unlike age, which is a string.
     */
    public long birthday;
    public int constellation;//星座
    public String sign;//签名
    public int loveStatus;
    public int sexual;//性别
    public int weight;
    /**
     * findTypeList, newTagList and findRole hold integer codes. Only the server response gives
     * their meaning.
     */
    public List<Integer> findTypeList;
    public int profession;
    public String province;
    public String county;
    public String jobTitle;
    public int role;
    public String school;
    public List<Integer> newTagList;
    public List<Integer> findRole;
    public String major;
    public int outStatus;
    public int sex;//性别
    public String userID;
    public String city;
    public int bloodType;
    public String grade;
    public int height;
}
