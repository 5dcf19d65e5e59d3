/*
 * A mutable holder whose no-argument constructor leaves every field at its default: null for the
 * user, strings and lists, 0 for the counts, false for the flags. It is then filled through
 * setters. The four lists are stored and returned as the same objects, so a caller that edits a
 * returned list edits this card's list. It ties the other card types together: the posts are
 * CardContent, the comments Cardcomment, the likers CardEnjoyer and the topics Topic.
 */
package com.android.yooyang.domain.card;

import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.domain.user.CommonUser;

import java.util.ArrayList;

/**
 * The detail of one card as the card page shows it: the poster, title, channel, counts, share
 * data, its posts, comments, enjoyers, topics and all its pictures.
 */
public class CardInfo {

    private CommonUser user;
    private String postedSetId;
    private String channelId;
    private String channelName;
    private String title;
    /**
     * commentNum, enjoyNum and countNum are plain ints with no bounds; nothing here keeps
     * commentNum equal to the size of cardcomments.
     */
    private int commentNum;
    private int enjoyNum;
    private int countNum;
    /**
     * enjoy and enjoyNum are separate fields and changing one never touches the other, so code
     * that flips the like state must adjust the count itself.
     */
    private boolean enjoy;
    private String shareURL;
    private boolean share;
    private String shareContent;
    private String sharePicURL;
    private boolean follow;
    /**
     * Its setter is named setIsVisible while its getter is isVisible, so code that looks the
     * property up by name needs that exact spelling.
     */
    private boolean visible;
    /**
     * All pictures of the card as one list, apart from the pics each CardContent holds; nothing
     * here keeps the two in step.
     */
    private ArrayList<String> infoPics;
    private ArrayList<CardContent> cardContents;
    private ArrayList<Cardcomment> cardcomments;
    private ArrayList<CardEnjoyer> cardEnjoyers;
    private ArrayList<Topic> topics;

    public CardInfo() {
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getEnjoyNum() {
        return enjoyNum;
    }

    public void setEnjoyNum(int enjoyNum) {
        this.enjoyNum = enjoyNum;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public boolean isEnjoy() {
        return enjoy;
    }

    public void setEnjoy(boolean enjoy) {
        this.enjoy = enjoy;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSharePicURL() {
        return sharePicURL;
    }

    public void setSharePicURL(String sharePicURL) {
        this.sharePicURL = sharePicURL;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIsVisible(boolean visible) {
        this.visible = visible;
    }

    public ArrayList<String> getInfoPics() {
        return infoPics;
    }

    public void setInfoPics(ArrayList<String> infoPics) {
        this.infoPics = infoPics;
    }

    public ArrayList<CardContent> getCardContents() {
        return cardContents;
    }

    public void setCardContents(ArrayList<CardContent> cardContents) {
        this.cardContents = cardContents;
    }

    public ArrayList<Cardcomment> getCardcomments() {
        return cardcomments;
    }

    public void setCardcomments(ArrayList<Cardcomment> cardcomments) {
        this.cardcomments = cardcomments;
    }

    public ArrayList<CardEnjoyer> getCardEnjoyers() {
        return cardEnjoyers;
    }

    public void setCardEnjoyers(ArrayList<CardEnjoyer> cardEnjoyers) {
        this.cardEnjoyers = cardEnjoyers;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    /**
     * Stores the list itself; after setTopics(null), getTopics returns null, so readers must check
     * before iterating.
     */
    public void setTopics(ArrayList<Topic> topics) {
        this.topics = topics;
    }
}
