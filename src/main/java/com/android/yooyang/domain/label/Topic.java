/*
 * Holds one community topic in public fields that also have getters and setters, and writes it to
 * a Parcel and reads it back so it can cross screens. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order with the same types. CREATOR is the entry Android
 * uses to rebuild a Topic or an array of them.
 */
package com.android.yooyang.domain.label;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community topic: id and title, the intro and pictures of the detail view, its counts, and
 * addCount, the posts added since the count was last stored. Passed between screens as a
 * Parcelable ("topic", "topics").
 */
public class Topic implements Parcelable {
    /**
     * The fields are public as well as behind accessors, so code may assign them directly and skip
     * the setters; both routes reach the same value.
     */
    public long _id;
    public String topicName;
    public String topicIntro;
    public String picId;
    public String topicIconId;
    public int userCount;
    public int postedCount;
    public int browseCount;
    public int socialCount;
    public String postedTitle;
    public String userName;
    public int addCountColor;
    public int topicNameColor;
    /**
     * Carried through the Parcel as an int, 1 for true and 0 for false, because this class writes
     * no boolean.
     */
    public boolean isRecommd;
    public String recommendIcon;
    public int addCount;

    public Topic() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a read on one side shifts every later field; for example, a missed readString for
     * topicIntro would make picId read the next value in the stream and every field after it read
     * the wrong data.
     */
    protected Topic(Parcel in) {
        _id = in.readLong();
        topicName = in.readString();
        topicIntro = in.readString();
        picId = in.readString();
        topicIconId = in.readString();
        userCount = in.readInt();
        postedCount = in.readInt();
        browseCount = in.readInt();
        socialCount = in.readInt();
        postedTitle = in.readString();
        userName = in.readString();
        addCountColor = in.readInt();
        topicNameColor = in.readInt();
        // Any int other than 1 reads as false, which matches the 1/0 encoding in writeToParcel.
        isRecommd = in.readInt() == 1;
        recommendIcon = in.readString();
        addCount = in.readInt();
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicIntro() {
        return topicIntro;
    }

    public void setTopicIntro(String topicIntro) {
        this.topicIntro = topicIntro;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getTopicIconId() {
        return topicIconId;
    }

    public void setTopicIconId(String topicIconId) {
        this.topicIconId = topicIconId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getPostedCount() {
        return postedCount;
    }

    public void setPostedCount(int postedCount) {
        this.postedCount = postedCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getSocialCount() {
        return socialCount;
    }

    public void setSocialCount(int socialCount) {
        this.socialCount = socialCount;
    }

    public String getPostedTitle() {
        return postedTitle;
    }

    public void setPostedTitle(String postedTitle) {
        this.postedTitle = postedTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAddCountColor() {
        return addCountColor;
    }

    public void setAddCountColor(int addCountColor) {
        this.addCountColor = addCountColor;
    }

    public int getTopicNameColor() {
        return topicNameColor;
    }

    public void setTopicNameColor(int topicNameColor) {
        this.topicNameColor = topicNameColor;
    }

    public boolean isRecommd() {
        return isRecommd;
    }

    public void setIsRecommd(boolean isRecommd) {
        this.isRecommd = isRecommd;
    }

    public String getRecommendIcon() {
        return recommendIcon;
    }

    public void setRecommendIcon(String recommendIcon) {
        this.recommendIcon = recommendIcon;
    }

    public int getAddCount() {
        return addCount;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout the Parcel constructor reads back. When adding a field,
        // append it to the end of both lists, keeping the same type on each side.
        dest.writeLong(_id);
        dest.writeString(topicName);
        dest.writeString(topicIntro);
        dest.writeString(picId);
        dest.writeString(topicIconId);
        dest.writeInt(userCount);
        dest.writeInt(postedCount);
        dest.writeInt(browseCount);
        dest.writeInt(socialCount);
        dest.writeString(postedTitle);
        dest.writeString(userName);
        dest.writeInt(addCountColor);
        dest.writeInt(topicNameColor);
        // true is written as 1 and false as 0, the encoding the constructor reads.
        dest.writeInt(isRecommd ? 1 : 0);
        dest.writeString(recommendIcon);
        dest.writeInt(addCount);
    }

    /**
     * Android looks up this static field by name to unparcel a Topic; newArray only allocates an
     * array of nulls for the system to fill.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
