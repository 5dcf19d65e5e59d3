/*
 * Bean pairing a user's register time, stored as an int, with a head image MD5 path string.
 */
package com.android.yooyang.domain.user;

public class UserRegisterTime {

//    headImg	用户头像路径MD5


    private int registerTime;
    private String  headImg;


    public String getHeadImg() {
        return headImg;
    }

    /**
     * Returned as stored; no unit is applied here.
     */
    public int getRegisterTime() {
        return registerTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setRegisterTime(int registerTime) {
        this.registerTime = registerTime;
    }
}
