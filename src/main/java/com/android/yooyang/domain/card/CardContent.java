/*
 * The constructor fixes the id, distance, time, text, pictures and type, which only getters expose
 * afterwards. The video picture, video url and light flag are the only state with setters, and
 * they stay null, null and false until set. toString lists every field and quotes the strings, so
 * a null string prints as 'null' inside quotes.
 */
package com.android.yooyang.domain.card;

import java.util.ArrayList;

/**
 * One post of a card (the main post or a follow-up by the poster): its id, distance, time, text,
 * pictures, type (isMain: 1 for the main post) and, for a video post, the video picture and url.
 */
public class CardContent {

    private String _id;
    private String distance;
    private String time;
    private String content;
    private ArrayList<String> pics;
    private int type;
    private String videoPicUrl;
    private String videoUrl;
    private boolean light;

    public CardContent(String _id, String distance, String time, String content, ArrayList<String> pics, int type) {
        this._id = _id;
        this.distance = distance;
        this.time = time;
        this.content = content;
        // The list is kept as passed, not copied, so later changes the caller makes to it show
        // through getPics.
        this.pics = pics;
        this.type = type;
    }

    public String get_id() {
        return _id;
    }

    public String getDistance() {
        return distance;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public int getType() {
        return type;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    @Override
    public String toString() {
        // pics prints through ArrayList.toString as [a, b], or as null; type and light print bare.
        return "CardContent{_id='" + _id + "', distance='" + distance + "', time='" + time
                + "', content='" + content + "', pics=" + pics + ", type=" + type
                + ", videoPicUrl='" + videoPicUrl + "', videoUrl='" + videoUrl + "', light=" + light + "}";
    }
}
