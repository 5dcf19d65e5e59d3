/*
 * Hosts the program list. It inflates the layout, sets the header title, hides the header's left
 * button and places a new ProgramFragment in the contentFragment container.
 */
package com.android.yooyang.lvb.program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.BaseActivity;

public class LVBProgramActivity extends BaseActivity {

    /**
     * Only builds the explicit intent; the caller must start it.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, LVBProgramActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvb_pragram);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("节目单");
        View left = findViewById(R.id.title_left_btn);
        left.setVisibility(View.GONE);

        ProgramFragment fragment = ProgramFragment.newInstance();
        // replace swaps out any fragment already in the container, so each onCreate leaves exactly
        // one fresh ProgramFragment there.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFragment, fragment)
                .commit();
    }
}
