/*
 * Maps a beauty level picked in the UI to a set of Zego beauty flags. The mixed levels combine two
 * flags with bitwise OR.
 */
package com.android.yooyang.live.zego.util;

import com.zego.zegoliveroom.constants.ZegoBeauty;

/**
 * 即构房间相关的工具方法
 */
public class ZegoRoomUtil {

    /**
     * 美颜档位转换为即构美颜特性
     *
     * @param index 0 无，1 磨皮，2 全屏美白，3 磨皮+全屏美白，4 磨皮+皮肤美白
     */
    public static int getZegoBeauty(int index) {
        int beauty = ZegoBeauty.NONE;
        switch (index) {
            case 1:
                beauty = ZegoBeauty.POLISH;
                break;
            case 2:
                beauty = ZegoBeauty.WHITEN;
                break;
            case 3:
                beauty = ZegoBeauty.POLISH | ZegoBeauty.WHITEN;
                break;
            case 4:
                beauty = ZegoBeauty.POLISH | ZegoBeauty.SKIN_WHITEN;
                break;
            // Index 0 and any value outside 1 to 4, for example 5 or -1, fall back to NONE.
            default:
                break;
        }
        return beauty;
    }
}
