package com.android.yooyang.live.net;

/**
 * An anchor that can be invited to link rooms or to a PK, read by Gson: id, name, head picture,
 * live level, the kind of show (liveType), whether live now (isLive 1), already invited (isInvite 1),
 * the link status (connStatus) and invite status (status). pk is set by the client to say whether the
 * invite is for a PK (1).
 */
public class InviteAnchorInfo {

    private String userId;
    private String userName;
    private String userHeadMD5;
    private int uLiveLevel;
    private int liveType;
    private int isLive;
    private int isInvite;
    private int connStatus;
    private int status;
    private int pk;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadMD5() {
        return userHeadMD5;
    }

    public int getULiveLevel() {
        return uLiveLevel;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public int getConnStatus() {
        return connStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getPk() {
        return pk;
    }

    /** Same as getPk(). */
    public int isPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    @Override
    public String toString() {
        return "InviteAnchorInfo{userId='" + userId + "', userName='" + userName + "', liveType=" + liveType
                + ", isLive=" + isLive + ", status=" + status + ", pk=" + pk + "}";
    }
}
