/*
 * Hosts TopicFragment in a single-fragment layout below a title bar with a back button. Callers
 * build the launch intent with startTopicActivity. onCreate reads its from value, defaulting to 0
 * when absent, and passes it to TopicFragment.newInstance.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.community.TopicFragment;

public class TopicActivity extends WhiteStatusBaseActivity {

    /**
     * Values meant for the from extra. They are static but not final, so any code can reassign
     * them.
     */
    public static int FROM_MORE_TOPIC = 1;
    public static int FROM_MORE_TOPICL_LIST = 2;

    private int topicFrom = 0;

    private void initTitleBar() {
        ImageButton title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_left_btn.setImageResource(R.drawable.toolbar_back);
        // INVISIBLE rather than GONE, so the hidden right button still takes up its space in the
        // title bar.
        findViewById(R.id.title_right_btn).setVisibility(View.INVISIBLE);
        TextView title_text = (TextView) findViewById(com.android.yooyang.R.id.title_text);
        title_text.setText(getString(R.string.topictab_activity_title));
    }

    public static Intent startTopicActivity(Context context,int from){
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("from",from);
        return intent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_single_fragment);
        topicFrom = getIntent().getIntExtra("from",0);
        // Must run after setContentView, because it looks up views from that layout.
        initTitleBar();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contenter, TopicFragment.Companion.newInstance(topicFrom))
                .commit();
    }

}
