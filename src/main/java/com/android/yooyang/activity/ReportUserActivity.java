/*
 * Host activity that shows a ReportUserFragment for one target user. startReportUserActivity
 * builds the intent and puts the user id in the target_user_id extra. onCreate reads that extra
 * back, hides the shared title bar and places the fragment in the contenter container.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.friends.ReportUserFragment;

public class ReportUserActivity extends WhiteStatusBaseActivity {
    ReportUserFragment userFragment;
    /**
     * Only builds the intent and does not start it, so the caller must pass it to startActivity.
     * The extra key must match the one read in onCreate.
     */
    public static Intent startReportUserActivity(Context context, String userId) {
        Intent intent = new Intent(context, ReportUserActivity.class);
        intent.putExtra("target_user_id", userId);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // the fragment draws its own title bar (返回, 举报, 确认)
        findViewById(R.id.single_title_bar).setVisibility(View.GONE);
        // The id is passed as it is; if the extra is missing, getStringExtra returns null and that
        // null goes to the fragment.
        userFragment = ReportUserFragment.newInstance(getIntent().getStringExtra("target_user_id"));
        // replace swaps out anything already in contenter, so there is at most one fragment in it
        // after each commit.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter,userFragment).commit();
    }
}
