/*
 * A mutable row: the no-argument constructor leaves every field at its default, and the fields are
 * filled one by one through setters. The fields cover several kinds of notice at once: the card
 * and post (postedSetId, channelId, posted time and title, commentId, position), a topic, a reply
 * target, and a social with its picture. Any field left unset reads as null, 0 or false.
 */
package com.android.yooyang.domain.card;

import com.android.yooyang.domain.user.AbstractUser;

/**
 * A notice about the current account's cards or socials (a comment, a reply, a like, a topic
 * recommendation ...): who caused it, on which card, post or social, its type, text, time and
 * whether it was read. Kept in the local notice table; the row id comes from AbstractCard.
 */
public class CardNotice extends AbstractCard {

    private String account_idString;
    /**
     * Typed as AbstractUser, so any subclass of it can stand as the one who caused the notice.
     */
    private AbstractUser user;
    private String postedSetId;
    private String channelId;
    private String distance;
    private String postedTime;
    private String postedTitle;
    /**
     * The notice kind as a bare int; there are no constants or checks here, so any value is stored
     * as given.
     */
    private int type;
    private String content;
    /**
     * A long, while postedTime is text; the class never converts between the two.
     */
    private long remindTime;
    /**
     * An int that reads 0 when unset, so 0 alone does not show whether a position was stored.
     */
    private int position;
    private String commentId;
    /**
     * A long that reads 0 when unset, unlike the text ids here, which read null.
     */
    private long topicId;
    private String picId;
    private String replySomeoneUid;
    private String replySomeoneUname;
    private String socialId;
    private String socialImgMD5;
    /**
     * False for a new object; setRead is the only way this class changes it.
     */
    private boolean read;

    public CardNotice() {
    }

    public String getAccount_idString() {
        return account_idString;
    }

    public void setAccount_idString(String account_idString) {
        this.account_idString = account_idString;
    }

    public AbstractUser getUser() {
        return user;
    }

    public void setUser(AbstractUser user) {
        this.user = user;
    }

    public String getPostedSetId() {
        return postedSetId;
    }

    public void setPostedSetId(String postedSetId) {
        this.postedSetId = postedSetId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPostedTime() {
        return postedTime;
    }

    public void setPostedTime(String postedTime) {
        this.postedTime = postedTime;
    }

    public String getPostedTitle() {
        return postedTitle;
    }

    public void setPostedTitle(String postedTitle) {
        this.postedTitle = postedTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getReplySomeoneUid() {
        return replySomeoneUid;
    }

    public void setReplySomeoneUid(String replySomeoneUid) {
        this.replySomeoneUid = replySomeoneUid;
    }

    public String getReplySomeoneUname() {
        return replySomeoneUname;
    }

    public void setReplySomeoneUname(String replySomeoneUname) {
        this.replySomeoneUname = replySomeoneUname;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getSocialImgMD5() {
        return socialImgMD5;
    }

    public void setSocialImgMD5(String socialImgMD5) {
        this.socialImgMD5 = socialImgMD5;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
