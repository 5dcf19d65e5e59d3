/*
 * Holds one reply post to a card as plain fields, each with a getter and a setter, plus a
 * no-argument constructor, so a JSON reader or a caller can fill it field by field. Nothing here
 * checks, copies or derives a value: what goes in through a setter comes back unchanged from the
 * getter.
 */
package com.android.yooyang.domain.card;

import com.android.yooyang.domain.user.CommonUser;

import java.util.ArrayList;

/**
 * A response (a reply post) to a card: its writer, id, text, pictures, distance, update time,
 * whether the writer is followed, whether it was updated or banned, and how many replies it has.
 */
public class ResponseCard {

    private CommonUser user;
    private String postedSetId;
    private String content;
    /**
     * The list is stored and returned by reference, so a caller that later changes the list it
     * passed in, or the list it got back, also changes this reply's pictures; null stays null.
     */
    private ArrayList<String> pics;
    private String distanceDesc;
    private String updateTime;
    /**
     * These three flags are independent and all start as false; nothing in this class ties update
     * or banned to any other field.
     */
    private boolean follow;
    private boolean update;
    private boolean banned;
    private int responseNum;

    /**
     * Leaves every field at its default: null for the objects and strings, false for the flags and
     * 0 for the reply count.
     */
    public ResponseCard() {
    }

    public CommonUser getUser() {
        return user;
    }

    public void setUser(CommonUser user) {
        this.user = user;
    }

    public String getPostedSetId() {
        return postedSetId;
    }

    public void setPostedSetId(String postedSetId) {
        this.postedSetId = postedSetId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getDistanceDesc() {
        return distanceDesc;
    }

    public void setDistanceDesc(String distanceDesc) {
        this.distanceDesc = distanceDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public int getResponseNum() {
        return responseNum;
    }

    public void setResponseNum(int responseNum) {
        this.responseNum = responseNum;
    }
}
