package com.android.yooyang.live.model;

/**
 * The answer to sending a gift in a live room (result and reason), with the sender's coins left.
 */
public class SendGiftBean extends ReusltInfo {
    public int userCoinNum;
}
