/*
 * Stand-in for the ZEGO LiveRoom SDK's ZegoTrafficControlProperty: bit flags naming what traffic
 * control may lower (combined with |).
 */
package com.zego.zegoliveroom.constants;

public final class ZegoTrafficControlProperty {

    public static final int ZegoTrafficControlPropertyFPS = 1;
    public static final int ZegoTrafficControlPropertyResolution = 1 << 1;

    private ZegoTrafficControlProperty() {
    }
}
