package com.android.yooyang.live.net;

import java.util.ArrayList;

/**
 * The anchors the PK invite list answers with (data). result is boxed (it may be missing from the
 * answer).
 */
public class GetUserLiveListInfo {

    private Integer result;
    private String reason;
    private ArrayList<InviteAnchorInfo> data;
    private String title;
    private InviteAnchorInfo randomPkUser;

    public Integer getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public ArrayList<InviteAnchorInfo> getData() {
        return data;
    }

    /** Heading the server gives the list; may be missing. */
    public String getTitle() {
        return title;
    }

    /** The anchor the server drew for a random PK. */
    public InviteAnchorInfo getRandomPkUser() {
        return randomPkUser;
    }
}
