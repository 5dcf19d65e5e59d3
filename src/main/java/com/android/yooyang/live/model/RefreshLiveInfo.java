package com.android.yooyang.live.model;

/**
 * The live room state the refresh command answers: the same fields as entering the room
 * (EnterLiveInfo), plus the running totals of the anchor's show shown when it ends (coins, grade
 * and its text, PK counts).
 */
public class RefreshLiveInfo extends EnterLiveInfo {

    public int liveCoinNum;
    public String liveGrade;
    public String liveGradeDesc;
    private String pkStartNumber;
    private String pkWinNumber;
    private String pkLoseNumber;
    private String pkDrawNumber;

    public String getPkStartNumber() {
        return pkStartNumber;
    }

    public String getPkWinNumber() {
        return pkWinNumber;
    }

    public String getPkLoseNumber() {
        return pkLoseNumber;
    }

    public String getPkDrawNumber() {
        return pkDrawNumber;
    }
}
