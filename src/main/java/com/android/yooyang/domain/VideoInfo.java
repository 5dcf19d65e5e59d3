/*
 * Holds the seven fields of a searched video behind plain getters and setters and flattens them
 * into a Parcel one by one. The protected Parcel constructor, reached only through CREATOR,
 * rebuilds an object by reading the fields back in exactly the order writeToParcel wrote them, so
 * those two methods must always change together.
 */
package com.android.yooyang.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video found by the video search (id, title, thumbnail, duration in seconds, category, publish
 * date and view count), picked to go with a new card. Parcelable so the picker can hand it back in
 * an Intent extra.
 */
public class VideoInfo implements Parcelable {

    private String id;
    private String title;
    private String thumbnail;
    private int duration;
    private String category;
    private String published;
    private int view_count;

    public VideoInfo() {
    }

    /**
     * Reads id, title, thumbnail, duration, category, published and view_count in turn; reading an
     * int where a string was written, or moving one field, leaves every later field with the wrong
     * value.
     */
    protected VideoInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        duration = in.readInt();
        category = in.readString();
        published = in.readString();
        view_count = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    @Override
    public int describeContents() {
        // Zero tells Parcel the object holds no file descriptors; all fields are strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeInt(duration);
        dest.writeString(category);
        dest.writeString(published);
        dest.writeInt(view_count);
    }

    /**
     * Android looks up this static field named CREATOR to unparcel a VideoInfo; newArray only
     * sizes an array and leaves its slots null.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
