/*
 * Hosts AskMessageSettingFragment in a single-fragment layout and overrides the back key with an
 * empty body, so a back press does not close the screen.
 */
package com.android.yooyang.activity;

import android.os.Bundle;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.AskMessageSettingFragment;

//提问 消息设置
public class AskSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // replace() puts a fresh fragment into the container each time onCreate runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, AskMessageSettingFragment.newInstance()).commit();
    }

    @Override
    public void onBackPressed() {

    }
}
