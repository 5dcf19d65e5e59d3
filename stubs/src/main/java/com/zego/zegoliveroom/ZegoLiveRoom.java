/*
 * Stand-in for the ZEGO LiveRoom SDK's ZegoLiveRoom engine. There is no live-video service here:
 * the engine keeps the settings it is given, logs into no room and starts no stream. Every call
 * that would need the service fails: loginRoom, requestJoinLive and endJoinLive answer their
 * callbacks on the main thread with ERROR_CONNECT_FAILED (the "connection failed" code the app
 * already handles), and the start calls return false. No stream, frame or quality report is made
 * up, so the room, publisher and player callbacks are kept but never called.
 */
package com.zego.zegoliveroom;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoExternalRenderCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class ZegoLiveRoom {

    /** Connection to the live-video service failed: the error every service call answers with. */
    private static final int ERROR_CONNECT_FAILED = 4131;

    private static final String VERSION = "stand-in";

    private static String waterMarkImagePath;
    private static Rect previewWaterMarkRect;
    private static Rect publishWaterMarkRect;
    private static String userId;
    private static String userName;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoAudioPrepCallback audioPrepCallback;
    private IZegoExternalRenderCallback externalRenderCallback;

    private boolean torch;
    private boolean captureMirror;
    private boolean previewMirror;
    private boolean mic;
    private boolean camera;
    private boolean frontCam;
    private int beautifyFeature;
    private boolean aec;
    private boolean speaker;
    private boolean loopback;
    private int trafficControlProperties;
    private boolean trafficControl;
    private View previewView;
    private int previewViewMode;
    private int appOrientation;
    private com.zego.zegoliveroom.constants.ZegoAvConfig avConfig;

    public static String version() {
        return VERSION;
    }

    public static String version2() {
        return VERSION;
    }

    /** There is no service to send the engine's log to. */
    /** The user the engine logs in as. */
    public static boolean setUser(String id, String name) {
        userId = id;
        userName = name;
        return id != null && id.length() > 0;
    }

    public static void uploadLog() {
    }

    public static void setWaterMarkImagePath(String path) {
        waterMarkImagePath = path;
    }

    public static void setPreviewWaterMarkRect(Rect rect) {
        previewWaterMarkRect = rect;
    }

    public static void setPublishWaterMarkRect(Rect rect) {
        publishWaterMarkRect = rect;
    }

    public void enableTorch(boolean enable) {
        torch = enable;
    }

    public void enableCaptureMirror(boolean enable) {
        captureMirror = enable;
    }

    public void enablePreviewMirror(boolean enable) {
        previewMirror = enable;
    }

    public void enableMic(boolean enable) {
        mic = enable;
    }

    public void enableCamera(boolean enable) {
        camera = enable;
    }

    public void setFrontCam(boolean front) {
        frontCam = front;
    }

    public void enableBeautifying(int feature) {
        beautifyFeature = feature;
    }

    public void enableAEC(boolean enable) {
        aec = enable;
    }

    public void enableSpeaker(boolean enable) {
        speaker = enable;
    }

    public void enableLoopback(boolean enable) {
        loopback = enable;
    }

    public void enableTrafficControl(int properties, boolean enable) {
        trafficControlProperties = properties;
        trafficControl = enable;
    }

    /** Nothing is captured, so the level is silence. */
    public float getCaptureSoundLevel() {
        return 0f;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoAudioPrepCallback(IZegoAudioPrepCallback callback) {
        audioPrepCallback = callback;
    }

    public void setZegoExternalRenderCallback(IZegoExternalRenderCallback callback) {
        externalRenderCallback = callback;
    }

    /** Returns true (the request is taken) and answers the callback with the connection failure. */
    public boolean loginRoom(final String roomId, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginCompletion(ERROR_CONNECT_FAILED, new ZegoStreamInfo[0]);
                }
            });
        }
        return true;
    }

    public boolean logoutRoom() {
        return true;
    }

    public void logoutChatRoom() {
    }

    public void setPreviewView(View view) {
        previewView = view;
    }

    public void setPreviewViewMode(int mode) {
        previewViewMode = mode;
    }

    /** No camera pipeline: the preview does not start. */
    public boolean startPreview() {
        return false;
    }

    public boolean stopPreview() {
        return true;
    }

    /** No service to publish to: publishing does not start. */
    public boolean startPublishing(String streamId, String title, int flag) {
        return false;
    }

    public boolean stopPublishing() {
        return true;
    }

    /** No service to pull from: the stream does not play. */
    public boolean startPlayingStream(String streamId, View view) {
        return false;
    }

    public boolean startPlayingStream(String streamId, View view, ZegoStreamExtraPlayInfo info) {
        return false;
    }

    public boolean stopPlayingStream(String streamId) {
        return true;
    }

    /** Kept for the next time the stream would be published or pulled. */
    public boolean setAVConfig(com.zego.zegoliveroom.constants.ZegoAvConfig config) {
        avConfig = config;
        return config != null;
    }

    /** No stream is playing, so there is no view to move it to. */
    public boolean updatePlayView(String streamId, View view) {
        return false;
    }

    public void setViewMode(int mode, String streamId) {
    }

    /** Nothing is published, so there is no stream to attach the info to. */
    public boolean updateStreamExtraInfo(String extraInfo) {
        return false;
    }

    public void setAppOrientation(int orientation) {
        appOrientation = orientation;
    }

    /** Answers the callback with the connection failure, which the app takes as refused. */
    public boolean requestJoinLive(final IZegoResponseCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(ERROR_CONNECT_FAILED, "", "");
                }
            });
        }
        return true;
    }

    public boolean respondJoinLiveReq(int seq, int result) {
        return false;
    }

    /** Answers the callback with the connection failure. */
    public boolean endJoinLive(String userId, final IZegoEndJoinLiveCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onEndJoinLive(ERROR_CONNECT_FAILED, "");
                }
            });
        }
        return true;
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }
}
