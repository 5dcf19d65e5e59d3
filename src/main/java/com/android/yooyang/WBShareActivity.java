package com.android.yooyang;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 *  Callback page for Weibo sharing.
 */
public class WBShareActivity extends WBShareCallBackActivity {}
