package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for the UMeng share SDK's WBShareCallBackActivity, the base of the page Weibo returns
 * to after a share. No share reaches Weibo in this build, so it adds nothing to Activity.
 */
public class WBShareCallBackActivity extends Activity {
}
