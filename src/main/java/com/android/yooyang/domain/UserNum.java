package com.android.yooyang.domain;

import com.android.yooyang.data.UserCenterInfo;

/**
 * The follow counts of a user (followNum, focusNum, beFollowNum) as the user-number command
 * answers them: the same counts UserCenterInfo carries, with int accessors over its fields.
 */
public class UserNum extends UserCenterInfo {

    public UserNum() {
    }

    public int getFollowNum() {
        return toInt(followNum);
    }

    public void setFollowNum(int followNum) {
        this.followNum = String.valueOf(followNum);
    }

    public int getFocusNum() {
        return toInt(focusNum);
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = String.valueOf(focusNum);
    }

    public int getBeFollowNum() {
        return toInt(beFollowNum);
    }

    public void setBeFollowNum(int beFollowNum) {
        this.beFollowNum = String.valueOf(beFollowNum);
    }

    private static int toInt(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }
}
