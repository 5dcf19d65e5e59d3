package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.yooyang.R;

/**
 * The messages tab of the main tab screen: it hosts the conversation list (ChatAllHistoryFragment).
 */
public class ConvertionListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convertion_list);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.convertion_list_container, new ChatAllHistoryFragment())
                    .commit();
        }
    }
}
