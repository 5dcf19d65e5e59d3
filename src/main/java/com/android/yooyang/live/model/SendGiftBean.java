package com.android.yooyang.live.model;

/**
 * The answer to sending a gift in a live room (result and reason).
 */
public class SendGiftBean extends ReusltInfo {
}
