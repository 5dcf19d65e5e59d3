/*
 * Stand-in for the Sina video player SDK's VDVideoInfo: one video to play (its id, play address,
 * thumbnail and title).
 */
package com.sina.sinavideo.sdk.data;

public class VDVideoInfo {

    public String mVideoId;
    public String mPlayUrl;
    public String mThumbnailUrl;
    public String mTitle;

    public String getVideoId() {
        return mVideoId;
    }
}
