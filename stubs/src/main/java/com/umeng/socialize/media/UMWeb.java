package com.umeng.socialize.media;

/**
 * Stand-in for the UMeng share SDK's UMWeb: a web page to share (URL, title, thumbnail,
 * description). It only holds what it was given.
 */
public class UMWeb {

    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
