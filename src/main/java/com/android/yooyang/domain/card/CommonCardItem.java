/*
 * Holds a post's fields behind getters and setters and builds lists of them from
 * PostCardInfo.PostedListBean entries, each turned into a card by the bean's toCard.
 * parseCommonCards and parseRemCommonCards both hand their list to parseCards and differ only in
 * the marker class it stamps into typeClass after each conversion. parseMoment2Card first copies a
 * MomentBody field by field into a new bean, so the moment reaches the same toCard path. It then
 * returns that one card without stamping a marker.
 */
package com.android.yooyang.domain.card;

import com.android.yooyang.domain.card.friend.MomentBody;
import com.android.yooyang.domain.newcard.PostCardInfo;
import com.android.yooyang.domain.user.CommonUser;

import java.util.ArrayList;
import java.util.List;

/**
 * One community post as a list shows it: the poster, the channel, title, text and pictures, the
 * counts and the topics. Cards of the community page also carry typeClass, the marker class
 * ({@link RECOMMENDCard} or {@link NORMALCard}) their list row is registered under.
 */
public class CommonCardItem {

    /** Marker: a card of the server's recommendList. */
    public static class RECOMMENDCard {
    }

    /** Marker: an ordinary posted card. */
    public static class NORMALCard {
    }

    private CommonUser user;
    private String postedSetId;
    private String channelId;
    private String channelName;
    private String distance;
    private String postedTime;
    private String title;
    private String content;
    private ArrayList<String> picIdList;
    private int enjoyNum;
    private int commentNum;
    private int browseNum;
    private int type;
    /**
     * isTopPosted is an int, not a boolean, stored and returned as given.
     */
    private int isTopPosted;
    /**
     * topicIds and topicNames are two separate arrays; nothing here checks that they have the same
     * length or line up by index.
     */
    private String[] topicIds;
    private String[] topicNames;
    private int continueNum;
    private boolean isEnjoy;
    private String videoPicUrl;
    private String videoId;
    private String postedId;
    private String commentId;
    private int position;
    private boolean isPostedSetFocus;
    /**
     * These four public fields have no accessors; they are read and written directly and read 0
     * when unset.
     */
    public int isMaxVip;
    public int memberLevel;
    public int superVip1;
    public int superVip2;
    /**
     * Every new object starts as NORMALCard; parseCards overwrites it with the marker its caller
     * passes.
     */
    private Class<?> typeClass = NORMALCard.class;

    public CommonCardItem() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getPicIdList() {
        return picIdList;
    }

    public void setPicIdList(ArrayList<String> picIdList) {
        this.picIdList = picIdList;
    }

    public int getEnjoyNum() {
        return enjoyNum;
    }

    public void setEnjoyNum(int enjoyNum) {
        this.enjoyNum = enjoyNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsTopPosted() {
        return isTopPosted;
    }

    public void setIsTopPosted(int isTopPosted) {
        this.isTopPosted = isTopPosted;
    }

    public String[] getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(String[] topicIds) {
        this.topicIds = topicIds;
    }

    public String[] getTopicNames() {
        return topicNames;
    }

    public void setTopicNames(String[] topicNames) {
        this.topicNames = topicNames;
    }

    public int getContinueNum() {
        return continueNum;
    }

    public void setContinueNum(int continueNum) {
        this.continueNum = continueNum;
    }

    public boolean isEnjoy() {
        return isEnjoy;
    }

    public void setIsEnjoy(boolean isEnjoy) {
        this.isEnjoy = isEnjoy;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPostedId() {
        return postedId;
    }

    public void setPostedId(String postedId) {
        this.postedId = postedId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPostedSetFocus() {
        return isPostedSetFocus;
    }

    public void setIsPostedSetFocus(boolean isPostedSetFocus) {
        this.isPostedSetFocus = isPostedSetFocus;
    }

    public Class<?> getTypeClass() {
        return typeClass;
    }

    public void setTypeClass(Class<?> typeClass) {
        this.typeClass = typeClass;
    }

    /** Cards of the posted lists of the community answers. */
    public static ArrayList<CommonCardItem> parseCommonCards(List<PostCardInfo.PostedListBean> postedList) {
        // Stamps NORMALCard on each card, the same as the field's starting value, which undoes any
        // other class toCard might have set.
        return parseCards(postedList, NORMALCard.class);
    }

    /** Cards of the recommendList of the community answer. */
    public static ArrayList<CommonCardItem> parseRemCommonCards(List<PostCardInfo.PostedListBean> recommendList) {
        // Stamps RECOMMENDCard on each card, which is what tells these cards apart from ordinary
        // ones in a shared list.
        return parseCards(recommendList, RECOMMENDCard.class);
    }

    /** The card a card moment of a followed user shows as (same keys as the posted lists). */
    public static CommonCardItem parseMoment2Card(MomentBody body) {
        // Copies the moment into a fresh bean so it runs through the same toCard conversion as the
        // posted lists; any bean field not assigned below keeps its default.
        PostCardInfo.PostedListBean bean = new PostCardInfo.PostedListBean();
        bean.postedSetId = body.getPostedSetId();
        bean.postedId = body.getPostedId();
        bean.channelId = body.getChannelId();
        bean.channelName = body.getChannelName();
        bean.distance = body.getDistance();
        bean.postedTime = body.getPostedTime();
        bean.postedTitle = body.getPostedTitle();
        bean.content = body.getContent();
        bean.picIds = body.getPicIds();
        bean.picIdsMD5 = body.getPicIdsMD5();
        bean.enjoyNum = body.getEnjoyNum();
        bean.commentNum = body.getCommentNum();
        bean.browseNum = body.getBrowseNum();
        bean.type = body.getType();
        bean.isTopPosted = body.isTopPosted();
        bean.isMaxVip = body.isMaxVip();
        bean.memberLevel = body.getMemberLevel();
        bean.topicIds = body.getTopicIds();
        bean.topicNames = body.getTopicNames();
        bean.postedNum = body.getPostedNum();
        bean.isEnjoy = body.isEnjoy();
        bean.videoPicUrl = body.getVideoPicUrl();
        bean.videoId = body.getVideoId();
        bean.userId = body.getUserId();
        bean.userName = body.getUserName();
        bean.userAttribute = body.getUserAttribute();
        bean.userAge = body.getUserAge();
        bean.userStatus = body.getUserStatus();
        bean.isVip = body.isVip();
        bean.isMember = body.isMember();
        bean.userPicId = body.getUserPicId();
        bean.userPicIdMD5 = body.getUserPicIdMD5();
        // No marker is stamped here, unlike in parseCards, so the card keeps NORMALCard unless
        // toCard sets another class.
        return bean.toCard();
    }

    private static ArrayList<CommonCardItem> parseCards(List<PostCardInfo.PostedListBean> beans, Class<?> typeClass) {
        ArrayList<CommonCardItem> cards = new ArrayList<CommonCardItem>();
        // A null list gives an empty, modifiable list, so callers can iterate or add to the result
        // without a null check.
        if (beans == null) {
            return cards;
        }
        // Keeps the input order, one card per bean; a null element throws a NullPointerException
        // at toCard.
        for (PostCardInfo.PostedListBean bean : beans) {
            CommonCardItem card = bean.toCard();
            // Set after toCard, so this marker replaces whatever toCard left in typeClass.
            card.setTypeClass(typeClass);
            cards.add(card);
        }
        return cards;
    }
}
