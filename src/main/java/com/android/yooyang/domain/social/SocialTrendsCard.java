/*
 * Serializable card describing a post to share: channel, title, text, picture IDs, creator name,
 * topic and a share permission flag. Fields are set one by one through setters, with no validation
 * and no defaults beyond Java's zero, false and null.
 */
package com.android.yooyang.domain.social;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialTrendsCard implements Serializable {
    protected String channelId;
    protected String picLength;
    /**
     * Unlike its neighbours, createTime is private, so subclasses read and write it only through
     * getCreateTime and setCreateTime.
     */
    private long createTime;
    protected String title;
    protected String content;
    /**
     * Declared as ArrayList, which implements Serializable, so the picture ID list is written out
     * with the card; the getter hands back this same list object.
     */
    protected ArrayList<String> picIds;
    protected boolean isShareAuth;
    protected String postedSetId;//帖子ID
    protected String name;
    /**
     * This is a long, while postedSetId and channelId are strings, so an unset topic reads as 0
     * rather than null.
     */
    protected long topicId;//话题排行那边用到的话题ID
    protected String topicName;


    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPicIds() {
        return picIds;
    }

    public String getPicLength() {
        return picLength;
    }

    public String getPostedSetId() {
        return postedSetId;
    }

    public String getTitle() {
        return title;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public boolean isShareAuth() {
        return isShareAuth;
    }

    public void setChannelId(String channel) {
        this.channelId = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsShareAuth(boolean isShareAuth) {
        this.isShareAuth = isShareAuth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicIds(ArrayList<String> picIds) {
        this.picIds = picIds;
    }

    public void setPicLength(String picLength) {
        this.picLength = picLength;
    }

    public void setPostedSetId(String postedSetId) {
        this.postedSetId = postedSetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public String toString() {
        // The text is prefixed CreateCard and lists every field except topicId and topicName, so
        // those two never appear in logged output.
        return "CreateCard{" +
                "postedSetId='" + postedSetId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", picLength='" + picLength + '\'' +
                ", picIds=" + picIds +
                ", createTime=" + createTime +
                ", isShareAuth=" + isShareAuth +
                '}';
    }
}
