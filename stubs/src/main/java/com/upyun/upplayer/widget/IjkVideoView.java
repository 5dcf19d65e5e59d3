/*
 * Stand-in for the UpYun player's IjkVideoView (an ijkplayer-based video view). There is no
 * decoder here: the view takes the stream address and the start and release calls and keeps that
 * state; start opens an http(s) address as a player opens its stream (in the background, reading
 * its first bytes) and shows nothing, so it stays blank.
 */
package com.upyun.upplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.net.URL;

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
        final String path = videoPath;
        if (startRequested && (path.startsWith("http://") || path.startsWith("https://"))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(path).openStream()) {
                        in.read(new byte[1024]);
                    } catch (Exception e) {
                        // a stream that does not open plays nothing, as before
                    }
                }
            }, "IjkVideoView").start();
        }
    }

    /** Drops the player; clearTargetState also forgets a pending start. */
    public void release(boolean clearTargetState) {
        if (clearTargetState) {
            startRequested = false;
        }
    }
}
