/*
 * Stand-in for the ZEGO LiveRoom SDK's ZegoBeauty: the beautifying features, as bit flags that
 * ZegoLiveRoom.enableBeautifying takes combined.
 */
package com.zego.zegoliveroom.constants;

public final class ZegoBeauty {

    public static final int NONE = 0;
    public static final int POLISH = 1;
    public static final int WHITEN = 1 << 1;
    public static final int SKIN_WHITEN = 1 << 2;

    private ZegoBeauty() {
    }
}
