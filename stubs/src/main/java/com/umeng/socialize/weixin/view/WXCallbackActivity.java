package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the UMeng share SDK's WXCallbackActivity, the base of the page WeChat returns to
 * after a sign-in, share or payment. Nothing reaches WeChat in this build, so it adds nothing to
 * Activity; subclasses override onCreate and onNewIntent as usual.
 */
public class WXCallbackActivity extends Activity {
}
