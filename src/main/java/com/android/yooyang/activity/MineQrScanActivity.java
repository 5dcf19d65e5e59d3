/*
 * Sets up the title bar for the user's own QR code page and puts a new MineQrScanFragment into the
 * content container.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.Mine.MineQrScanFragment;

/**
 * "My QR card" screen: hosts MineQrScanFragment under a title bar with a back button.
 */
public class MineQrScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_qr_scan);
        // INVISIBLE rather than GONE, so this bar still takes up its space in the layout.
        findViewById(R.id.near_title_bar).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.mine_my_code);
        findViewById(R.id.commom_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // replace runs on every create, including after a restore, so the container always ends up
        // with a fresh fragment instance.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contenter, MineQrScanFragment.Companion.newInstance()).commit();
    }
}
