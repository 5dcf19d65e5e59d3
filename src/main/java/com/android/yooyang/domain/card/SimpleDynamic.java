package com.android.yooyang.domain.card;

/**
 * A short form of a dynamic as an answer to a card request carries it: its id, title, picture id
 * and, for a video card, the video picture url.
 */
public class SimpleDynamic {

    private String id;
    private String title;
    private String picId;
    private String videoPicUrl;

    public SimpleDynamic(String id, String title, String picId) {
        this.id = id;
        this.title = title;
        this.picId = picId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicId() {
        return picId;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }
}
