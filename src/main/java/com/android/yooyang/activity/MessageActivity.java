/*
 * Plain screen that inflates the message layout and sets its title text; onResume adds nothing
 * beyond the base class.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.yooyang.R;

public class MessageActivity extends BaseActivity {
    /**
     * Must run after setContentView, because findViewById returns null before the layout is
     * inflated.
     */
    private void initContentView() {
        ((TextView) findViewById(R.id.title_text)).setText("消息");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.android.yooyang.R.layout.message);
        initContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
