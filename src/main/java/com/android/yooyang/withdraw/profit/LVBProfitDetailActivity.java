/*
 * Opens the income records page, passing the withdraw state in the Intent and then on to
 * ProfitDetailFragment's arguments.
 */
package com.android.yooyang.withdraw.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.yooyang.R;
import com.android.yooyang.activity.BaseActivity;

public class LVBProfitDetailActivity extends BaseActivity {


    public static Intent newInstance(Context context, int stateType) {
        Intent intent = new Intent(context, LVBProfitDetailActivity.class);
        // Uses the fragment's key, so the Intent extra and the fragment argument share one name.
        intent.putExtra(ProfitDetailFragment.STATE_TYPE_KEY, stateType);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvb_profit);
        // A missing extra gives 0, which withdraw() treats as income below the threshold.
        int stateType = getIntent().getIntExtra(ProfitDetailFragment.STATE_TYPE_KEY, 0);
        ProfitDetailFragment fragment = ProfitDetailFragment.newInstance(stateType);

        // Adds the fragment only when there is no saved state, so a restored fragment is not added
        // twice.
        if (savedInstanceState == null) getFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }
}
