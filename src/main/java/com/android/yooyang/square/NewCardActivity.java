/*
 * This activity shows NewCardFragment in the single-fragment square layout, under a title bar set
 * up for the daily-newest list. startNewCardActivity only builds the Intent; callers start it
 * themselves.
 */
package com.android.yooyang.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.BaseActivity;
import com.android.yooyang.activity.fragment.community.NewCardFragment;

public class NewCardActivity extends BaseActivity {

    public static Intent startNewCardActivity(Context context) {
        return new Intent(context, NewCardActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_single_fragment);
        initTitleBar();

        Fragment fragment = NewCardFragment.newInstance();
        // This runs on every onCreate, recreation included, so any restored fragment in
        // R.id.contenter is replaced by a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, fragment).commit();
    }

    private void initTitleBar() {
        View near_title_bar = findViewById(R.id.near_title_bar);
        // INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
        near_title_bar.setVisibility(View.INVISIBLE);

        TextView tv = (TextView) findViewById(R.id.title_text);
        tv.setText("每日最新");

        ImageButton back_btn = (ImageButton) findViewById(R.id.commom_back_btn);
        // Unlike RecommentCardActivity, this screen also swaps the back button to the black icon.
        back_btn.setImageResource(R.drawable.black_back);
    }
}
