/*
 * Screen that hosts a single NewCardFragment in its container layout and ignores the back key.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.community.NewCardFragment;

public class NewCommunityActivity extends BaseActivity {

    /**
     * Only builds the intent; the caller must start it.
     */
    public static Intent startNewCardActivity(Context context) {
        Intent intent = new Intent(context, NewCommunityActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // replace clears whatever fragment is already in the container, so the container holds a
        // single NewCardFragment even after the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, NewCardFragment.newInstance()).commit();
    }


    @Override
    public void onBackPressed() {
        // back navigation is intentionally disabled
    }

}
