/*
 * Screen that hosts one LVBListFragment in R.id.content under a title bar with a fixed title.
 * onCreate inflates the layout, then initView finds the views and attaches the fragment, then
 * initListener wires the back and start-live buttons. initListener relies on initView having
 * already assigned both button fields. The start-live button starts hidden; the fragment shows or
 * hides it later through LVBSingleAnchorListener.
 */
package com.android.yooyang.lvb.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;

public class LVBSingleListActivity extends FragmentActivity {
    private View leftButtonView;
    /**
     * Package-private so LVBSingleAnchorListener can change its visibility.
     */
    ImageView rightButtonView;
    private TextView title_text;

    /**
     * Builds a bare launch intent with no extras; the caller is the one who starts it.
     */
    public static Intent startLVBListActivity(Context context) {
        return new Intent(context, LVBSingleListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on hardware acceleration for this window before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_lvb_list_signle);
        initView();
        initListener();
    }

    private void initListener() {
        leftButtonView.setOnClickListener(new LVBSingleBackListener(this));
        rightButtonView.setOnClickListener(new LVBSingleStartLiveListener(this));
    }

    private void initView() {
        leftButtonView = findViewById(R.id.back_btn);
        rightButtonView = findViewById(R.id.right_button);
        rightButtonView.setImageResource(R.drawable.ic_ess_lvb_play);
        // Stays hidden until the fragment calls updateAnchorIcon(true).
        rightButtonView.setVisibility(View.GONE);


        title_text = findViewById(R.id.title_text);
        title_text.setText("LESDO TV");

        // A recreated activity gets its list back from the fragment manager; only the callback is
        // set again.
        LVBListFragment restored = (LVBListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        LVBListFragment lvbListFragment = restored != null ? restored : LVBListFragment.Companion.newInstance();
        // Set in both cases, so a restored fragment also reports to this activity instance and not
        // to one that no longer exists.
        lvbListFragment.setUpdateAnchorIcon(new LVBSingleAnchorListener(this));
        // Adding only when nothing was restored keeps a second list from stacking in the same
        // container.
        if (restored == null) getSupportFragmentManager().beginTransaction().add(R.id.content, lvbListFragment).commit();
    }
}
