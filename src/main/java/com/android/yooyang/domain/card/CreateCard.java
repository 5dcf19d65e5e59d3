package com.android.yooyang.domain.card;

import com.android.yooyang.domain.social.SocialTrendsCard;

/**
 * The draft of a card being written on the create-card page: what a social draft holds
 * (SocialTrendsCard) plus the picked video (its id and picture url). Saved through Java
 * serialization like its base.
 */
public class CreateCard extends SocialTrendsCard {

    private String videoId;
    private String videoPicUrl;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }
}
