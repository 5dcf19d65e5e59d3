/*
 * This activity shows the recommended-cards fragment, created through its companion's newInstance,
 * in the shared single-fragment layout under the "精选推荐" title. startRecommentCardActivity only
 * returns the Intent.
 */
package com.android.yooyang.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.BaseActivity;

public class RecommentCardActivity extends BaseActivity {

    public static Intent startRecommentCardActivity(Context context) {
        return new Intent(context, RecommentCardActivity.class);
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

        Fragment fragment = RecommentCardFragment.Companion.newInstance();
        // This replace runs on every onCreate, so a fragment restored after recreation is swapped
        // for a new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, fragment).commit();
    }

    private void initTitleBar() {
        View near_title_bar = findViewById(R.id.near_title_bar);
        // INVISIBLE keeps the bar's layout space while hiding it. The back button keeps the
        // layout's default icon here.
        near_title_bar.setVisibility(View.INVISIBLE);

        TextView tv = (TextView) findViewById(R.id.title_text);
        tv.setText("精选推荐");
    }
}
