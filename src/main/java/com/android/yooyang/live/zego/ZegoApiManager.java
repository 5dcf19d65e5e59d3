/*
 * Holds one ZegoLiveRoom for the whole app, reached through getInstance, along with its
 * audio/video config. initUserInfo registers the signed-in user as the room user. The config
 * getter and setter share mZegoAvConfig. Only setZegoConfig pushes a config into the room; reading
 * the config never does.
 */
package com.android.yooyang.live.zego;

import com.android.yooyang.util.UserSession;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * 即构SDK的单例封装：持有唯一的 ZegoLiveRoom 及当前的音视频配置
 */
public class ZegoApiManager {

    /**
     * 默认推流/采集分辨率（竖屏）
     */
    private static final int DEFAULT_VIDEO_WIDTH = 360;
    private static final int DEFAULT_VIDEO_HEIGHT = 640;

    private static ZegoApiManager sInstance;

    private final ZegoLiveRoom mZegoLiveRoom = new ZegoLiveRoom();

    private ZegoAvConfig mZegoAvConfig;

    private ZegoApiManager() {
    }

    /**
     * Synchronized so that two threads racing on first use cannot create two managers, each with
     * its own room.
     */
    public static synchronized ZegoApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoApiManager();
        }
        return sInstance;
    }

    /**
     * 以当前登录用户作为即构用户，须在登录房间前调用
     */
    public void initUserInfo() {
        UserSession session = UserSession.getDefaultInstance();
        ZegoLiveRoom.setUser(session.userId, session.name);
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    public ZegoAvConfig getZegoAvConfig() {
        // The default config is built once and cached but not applied to the room; it takes effect
        // only when it is passed to setZegoConfig.
        if (mZegoAvConfig == null) {
            ZegoAvConfig config = new ZegoAvConfig();
            config.setVideoEncodeResolution(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);
            config.setVideoCaptureResolution(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);
            mZegoAvConfig = config;
        }
        return mZegoAvConfig;
    }

    public void setZegoConfig(ZegoAvConfig config) {
        mZegoAvConfig = config;
        mZegoLiveRoom.setAVConfig(config);
    }
}
