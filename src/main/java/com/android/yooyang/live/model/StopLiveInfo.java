package com.android.yooyang.live.model;

/**
 * The summary of a show the stop-live command answers: how many watched, coins earned, the grade
 * of the show (a number as text), its text and icon, and the PK counts.
 */
public class StopLiveInfo extends ReusltInfo {

    private int liveUserNum;
    private int liveCoinNum;
    private String liveGrade;
    private String liveGradeDesc;
    private String liveGradeIconMD5;
    private String pkStartNumber;
    private String pkWinNumber;
    private String pkLoseNumber;
    private String pkDrawNumber;

    public int getLiveUserNum() {
        return liveUserNum;
    }

    public int getLiveCoinNum() {
        return liveCoinNum;
    }

    public String getLiveGrade() {
        return liveGrade;
    }

    public String getLiveGradeDesc() {
        return liveGradeDesc;
    }

    public String getLiveGradeIconMD5() {
        return liveGradeIconMD5;
    }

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

    @Override
    public String toString() {
        return "StopLiveInfo{result=" + result + ", reason='" + reason + "', liveUserNum=" + liveUserNum
                + ", liveCoinNum=" + liveCoinNum + ", liveGrade='" + liveGrade + "', liveGradeDesc='"
                + liveGradeDesc + "', pkStartNumber='" + pkStartNumber + "', pkWinNumber='" + pkWinNumber
                + "', pkLoseNumber='" + pkLoseNumber + "', pkDrawNumber='" + pkDrawNumber + "'}";
    }
}
