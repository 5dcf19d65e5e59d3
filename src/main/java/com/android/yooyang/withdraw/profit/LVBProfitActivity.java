/*
 * Hosts ProfitFragment in the content container of the profit layout. newInstance builds the
 * Intent that opens it.
 */
package com.android.yooyang.withdraw.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.yooyang.R;
import com.android.yooyang.activity.BaseActivity;

public class LVBProfitActivity extends BaseActivity {
    public static Intent newInstance(Context context) {
        return new Intent(context, LVBProfitActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvb_profit);
        ProfitFragment fragment = ProfitFragment.newInstance();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores its own copy, and the instance built just above goes unused.
        if (savedInstanceState == null) getFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }
}
