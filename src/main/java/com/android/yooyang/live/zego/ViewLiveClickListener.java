/*
 * Hands the listener both live views involved in one tap.
 */
package com.android.yooyang.live.zego;

/**
 * 点击连麦区域：vlSmallView 为被点击的区域，vlBigView 为主画面
 */
public interface ViewLiveClickListener {

    void clickOnViewLive(ViewLive vlBigView, ViewLive vlSmallView);
}
