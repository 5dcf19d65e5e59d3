/*
 * Stand-in for the ZEGO LiveRoom SDK's ZegoLiveRoom engine: a plain stand-in that lets the live
 * code run, with no video service and no frames. The rooms are kept in the process: logging into
 * a room and publishing a stream succeed, and the other engines in the room hear of the stream
 * (onStreamUpdated) and may play it (no frames are made). Link-mic runs through the rooms as the
 * service would carry it: a viewer's requestJoinLive reaches the publishing anchor's
 * onJoinLiveRequest, the anchor's respondJoinLiveReq answers the viewer's callback, and
 * endJoinLive tells the linked user (onRecvEndJoinLiveCommand). Callbacks come on the main
 * thread; a call with no room or party to reach answers ERROR_CONNECT_FAILED or false.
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

    /** Connection to the live-video service failed: what a call with no room or party to reach answers. */
    private static final int ERROR_CONNECT_FAILED = 4131;

    private static final String VERSION = "stand-in";

    private static String waterMarkImagePath;
    private static Rect previewWaterMarkRect;
    private static Rect publishWaterMarkRect;
    private static String userId;
    private static String userName;

    /** The rooms of the process: room id -> the engines logged into it. */
    private static final java.util.Map<String, java.util.List<ZegoLiveRoom>> ROOMS = new java.util.HashMap<>();
    /** Join requests waiting for the anchor's answer: seq -> the asking engine's callback. */
    private static final java.util.Map<Integer, IZegoResponseCallback> REQUESTS = new java.util.HashMap<>();
    private static int nextSeq;

    /** What this engine is in the room: its room, role, user and the stream it publishes. */
    private String roomId;
    private int role;
    private String myUserId;
    private String myUserName;
    private String publishedStream;
    private String extraInfo = "";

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

    /** Joins the room as the user setUser named; answers the streams the others publish there. */
    public boolean loginRoom(final String roomId, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        logoutRoom();
        final ZegoStreamInfo[] streams;
        synchronized (ROOMS) {
            this.roomId = roomId;
            this.role = role;
            this.myUserId = userId;
            this.myUserName = userName;
            streams = streamsOf(roomId, this);
            ROOMS.computeIfAbsent(roomId, k -> new java.util.ArrayList<>()).add(this);
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginCompletion(0, streams);
                }
            });
        }
        return true;
    }

    /** Stops this engine's stream and leaves its room. */
    public boolean logoutRoom() {
        stopPublishing();
        synchronized (ROOMS) {
            if (roomId != null && ROOMS.containsKey(roomId)) {
                ROOMS.get(roomId).remove(this);
                if (ROOMS.get(roomId).isEmpty()) {
                    ROOMS.remove(roomId);
                }
            }
            roomId = null;
        }
        return true;
    }

    public void logoutChatRoom() {
    }

    private static ZegoStreamInfo[] streamsOf(String roomId, ZegoLiveRoom except) {
        java.util.List<ZegoStreamInfo> list = new java.util.ArrayList<>();
        for (ZegoLiveRoom e : ROOMS.getOrDefault(roomId, java.util.Collections.<ZegoLiveRoom>emptyList())) {
            if (e != except && e.publishedStream != null) {
                list.add(e.streamInfo());
            }
        }
        return list.toArray(new ZegoStreamInfo[0]);
    }

    private ZegoStreamInfo streamInfo() {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = myUserId;
        info.userName = myUserName;
        info.streamID = publishedStream;
        info.extraInfo = extraInfo;
        return info;
    }

    /** The other engines of this engine's room. */
    private java.util.List<ZegoLiveRoom> others() {
        java.util.List<ZegoLiveRoom> list = new java.util.ArrayList<>();
        synchronized (ROOMS) {
            for (ZegoLiveRoom e : ROOMS.getOrDefault(roomId == null ? "" : roomId,
                    java.util.Collections.<ZegoLiveRoom>emptyList())) {
                if (e != this) {
                    list.add(e);
                }
            }
        }
        return list;
    }

    /** Tells the others of the room that this engine's stream was added (2001) or deleted (2002). */
    private void announce(final int type, final ZegoStreamInfo info) {
        final String room = roomId;
        for (final ZegoLiveRoom e : others()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (e.roomCallback != null) {
                        e.roomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room);
                    }
                }
            });
        }
    }

    public void setPreviewView(View view) {
        previewView = view;
    }

    public void setPreviewViewMode(int mode) {
        previewViewMode = mode;
    }

    /** No camera pipeline: the preview starts with no frames. */
    public boolean startPreview() {
        return previewView != null;
    }

    public boolean stopPreview() {
        return true;
    }

    /**
     * Publishes the stream in the room (no frames): the publisher hears it started, with the
     * stream's addresses under the stand-in's own scheme, and the others of the room that it was added.
     */
    public boolean startPublishing(final String streamId, String title, int flag) {
        if (roomId == null || streamId == null || streamId.isEmpty()) {
            return false;
        }
        publishedStream = streamId;
        final java.util.HashMap<String, Object> info = new java.util.HashMap<>();
        info.put("hlsList", new String[]{"zego-stand-in://hls/" + streamId});
        info.put("rtmpList", new String[]{"zego-stand-in://rtmp/" + streamId});
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onPublishStateUpdate(0, streamId, info);
                }
            }
        });
        announce(2001, streamInfo());
        return true;
    }

    public boolean stopPublishing() {
        if (publishedStream != null) {
            ZegoStreamInfo info = streamInfo();
            publishedStream = null;
            announce(2002, info);
        }
        return true;
    }

    /** Plays a stream published in any room (no frames): the player hears it started. */
    public boolean startPlayingStream(final String streamId, View view) {
        boolean found = false;
        synchronized (ROOMS) {
            for (java.util.List<ZegoLiveRoom> room : ROOMS.values()) {
                for (ZegoLiveRoom e : room) {
                    found |= e != this && streamId != null && streamId.equals(e.publishedStream);
                }
            }
        }
        if (found) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerCallback != null) {
                        playerCallback.onPlayStateUpdate(0, streamId);
                    }
                }
            });
        }
        return found;
    }

    public boolean startPlayingStream(String streamId, View view, ZegoStreamExtraPlayInfo info) {
        return startPlayingStream(streamId, view);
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

    /** Attaches the info to the stream this engine publishes. */
    public boolean updateStreamExtraInfo(String extraInfo) {
        if (publishedStream == null) {
            return false;
        }
        this.extraInfo = extraInfo == null ? "" : extraInfo;
        return true;
    }

    public void setAppOrientation(int orientation) {
        appOrientation = orientation;
    }

    /** Asks the room's publishing anchor to join the live: it hears onJoinLiveRequest with a seq. */
    public boolean requestJoinLive(final IZegoResponseCallback callback) {
        ZegoLiveRoom anchor = null;
        for (ZegoLiveRoom e : others()) {
            if (e.role == 1 && e.publishedStream != null) {
                anchor = e;
            }
        }
        if (anchor == null) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(ERROR_CONNECT_FAILED, "", "");
                    }
                });
            }
            return false;
        }
        final int seq;
        synchronized (ROOMS) {
            seq = ++nextSeq;
            REQUESTS.put(seq, callback);
        }
        final ZegoLiveRoom to = anchor;
        final String from = myUserId;
        final String fromName = myUserName;
        final String room = roomId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (to.publisherCallback != null) {
                    to.publisherCallback.onJoinLiveRequest(seq, from, fromName, room);
                }
            }
        });
        return true;
    }

    /** The anchor's answer to the request seq (0 agrees): the asking engine's callback hears it. */
    public boolean respondJoinLiveReq(int seq, final int result) {
        final IZegoResponseCallback callback;
        synchronized (ROOMS) {
            callback = REQUESTS.remove(seq);
        }
        if (callback == null) {
            return false;
        }
        final String from = myUserId;
        final String fromName = myUserName;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, from, fromName);
            }
        });
        return true;
    }

    /** Ends the link with the user: the user's engine hears the end command, the caller the result. */
    public boolean endJoinLive(String userId, final IZegoEndJoinLiveCallback callback) {
        ZegoLiveRoom linked = null;
        for (ZegoLiveRoom e : others()) {
            if (userId != null && userId.equals(e.myUserId)) {
                linked = e;
            }
        }
        final ZegoLiveRoom to = linked;
        final String from = myUserId;
        final String fromName = myUserName;
        final String room = roomId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (to != null && to.playerCallback != null) {
                    to.playerCallback.onRecvEndJoinLiveCommand(from, fromName, room);
                }
                if (callback != null) {
                    callback.onEndJoinLive(to == null ? ERROR_CONNECT_FAILED : 0, room == null ? "" : room);
                }
            }
        });
        return true;
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }
}
