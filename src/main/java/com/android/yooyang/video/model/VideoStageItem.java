package com.android.yooyang.video.model;

import java.util.List;

/**
 * The stage pictures of one film as the server sends them: the title and the picture ids with
 * their MD5s, in the same order.
 */
public class VideoStageItem {
    private String title;
    private List<String> stagePicIdsInfo;
    private List<String> stagePicIdsInfoMD5;

    public String getTitle() {
        return title;
    }

    public List<String> getStagePicIdsInfo() {
        return stagePicIdsInfo;
    }

    public List<String> getStagePicIdsInfoMD5() {
        return stagePicIdsInfoMD5;
    }
}
