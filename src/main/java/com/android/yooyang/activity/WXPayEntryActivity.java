/*
 * Payment callback entry built on the social SDK's callback activity. It shows only the
 * trans_empty layout and leaves handling of new intents to the superclass.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.yooyang.R;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_empty);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
