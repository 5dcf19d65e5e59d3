/*
 * Stand-in for the UpYun player's IjkVideoView (an ijkplayer-based live-stream view). There is no
 * player here: the view takes the stream address and the start and release calls and keeps that
 * state, but decodes and fetches nothing, so it stays blank.
 */
package com.upyun.upplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    private String videoPath;
    private boolean startRequested;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public void start() {
        startRequested = videoPath != null;
    }

    /** Drops the player; clearTargetState also forgets a pending start. */
    public void release(boolean clearTargetState) {
        if (clearTargetState) {
            startRequested = false;
        }
    }
}
