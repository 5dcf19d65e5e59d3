/*
 * Hosts a single VIP recommendation fragment, built by the fragment's factory, in the contenter
 * container. onBackPressed skips the superclass, so the back key does not close this screen.
 */
package com.android.yooyang.activity;

import android.os.Bundle;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.VipUserRecommendFragment;

/**
 * 推荐vip大v用户列表
 */
public class VipUserRecommendActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, VipUserRecommendFragment.Factory.create()).commit();
    }

    @Override
    public void onBackPressed() {
    }
}
