/*
 * The fifteen constructor arguments fill the author, time, distance, text, pictures, reply target
 * and the two anonymity ints, and only getters expose them afterwards. The rest of the state
 * (replyCommentId, isMember, light, postedOwner, enjoyed and floor) has setters and stays null,
 * false or 0 until set. commentUserIsMaxVip and commentUserMemberLevel are public fields written
 * directly.
 */
package com.android.yooyang.domain.card;

import java.util.ArrayList;

/**
 * One comment under a card: who wrote it (id, name, head picture, attribute, vip), when and how far
 * away, its text and pictures, and the comment it replies to (user, name, text). Filled from an
 * entry of a card's commentList.
 */
public class Cardcomment {

    private String commentId;
    private String commentUserId;
    private String commentername;
    private String commenterpid;
    private String commentersex;
    private boolean commentUserIsVip;
    private String distance;
    private String commentTime;
    private String content;
    private ArrayList<String> pics;
    private String replyUserId;
    private String replyUserName;
    private String replyContent;
    /**
     * isAnonymous and replyIsAnonymous are ints, not booleans; the class stores and returns them
     * as given and gives their values no meaning.
     */
    private int isAnonymous;
    private int replyIsAnonymous;
    private String replyCommentId;
    private boolean isMember;
    private boolean light;
    private boolean postedOwner;
    private boolean enjoyed;
    private int floor;
    /**
     * These two public fields have no accessors and are not constructor arguments, so they are
     * written directly and read 0 until then.
     */
    public int commentUserIsMaxVip;
    public int commentUserMemberLevel;

    /**
     * Fifteen positional arguments, many of them Strings in a row, so swapping two of them still
     * compiles; pics is stored as passed, not copied.
     */
    public Cardcomment(String commentId, String commentUserId, String commentername, String commenterpid,
                       String commentersex, boolean commentUserIsVip, String distance, String commentTime,
                       String content, ArrayList<String> pics, String replyUserId, String replyUserName,
                       String replyContent, int isAnonymous, int replyIsAnonymous) {
        this.commentId = commentId;
        this.commentUserId = commentUserId;
        this.commentername = commentername;
        this.commenterpid = commenterpid;
        this.commentersex = commentersex;
        this.commentUserIsVip = commentUserIsVip;
        this.distance = distance;
        this.commentTime = commentTime;
        this.content = content;
        this.pics = pics;
        this.replyUserId = replyUserId;
        this.replyUserName = replyUserName;
        this.replyContent = replyContent;
        this.isAnonymous = isAnonymous;
        this.replyIsAnonymous = replyIsAnonymous;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getCommentername() {
        return commentername;
    }

    public String getCommenterpid() {
        return commenterpid;
    }

    public String getCommentersex() {
        return commentersex;
    }

    public boolean isCommentUserIsVip() {
        return commentUserIsVip;
    }

    public String getDistance() {
        return distance;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getReplyIsAnonymous() {
        return replyIsAnonymous;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public boolean isMember() {
        return isMember;
    }

    /**
     * The setter for the isMember field is setIsMember, while the getter is isMember.
     */
    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public boolean isPostedOwner() {
        return postedOwner;
    }

    public void setPostedOwner(boolean postedOwner) {
        this.postedOwner = postedOwner;
    }

    public boolean isEnjoyed() {
        return enjoyed;
    }

    public void setEnjoyed(boolean enjoyed) {
        this.enjoyed = enjoyed;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * floor is only what the caller sets; nothing here works it out from the comment's place in a
     * list.
     */
    public void setFloor(int floor) {
        this.floor = floor;
    }
}
