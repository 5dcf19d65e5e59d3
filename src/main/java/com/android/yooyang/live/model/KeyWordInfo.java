package com.android.yooyang.live.model;

/**
 * The answer to the live keyword request made at start-up (result and reason).
 */
public class KeyWordInfo extends ReusltInfo {
}
