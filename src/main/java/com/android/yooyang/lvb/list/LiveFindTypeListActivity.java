/*
 * Screen that shows a LiveFindTypeListFragment for one query type, set up entirely from launch
 * extras. getLaunchIntent packs a query type, a title and an anchor flag. initView reads them back
 * to set the title, decide whether the start-live button is visible, and create the fragment.
 * initListener runs after initView because it needs both button fields. Unlike
 * LVBSingleListActivity, the button's visibility is fixed once at creation and no callback changes
 * it afterwards.
 */
package com.android.yooyang.lvb.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;

public class LiveFindTypeListActivity extends FragmentActivity {
    private View leftButtonView;
    private ImageView rightButtonView;

    /**
     * Public, while the other two keys are private to this class.
     */
    public static final String EXTRA_QUERY_TYPE = "queryType";
    private static final String EXTRA_IS_ANCHOR = "isAnchor";
    private static final String EXTRA_QUERY_TYPE_TITLE = "queryTypeTitle";

    /**
     * queryType goes to the fragment, queryTypeTitle to the title bar, and isAnchor decides
     * whether the start-live button shows. A null title leaves the title text empty.
     */
    public static Intent getLaunchIntent(Context context, int queryType, String queryTypeTitle, boolean isAnchor) {
        Intent intent = new Intent(context, LiveFindTypeListActivity.class);
        intent.putExtra(EXTRA_QUERY_TYPE, queryType);
        intent.putExtra(EXTRA_QUERY_TYPE_TITLE, queryTypeTitle);
        intent.putExtra(EXTRA_IS_ANCHOR, isAnchor);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_lvb_list_signle);
        initView();
        initListener();
    }

    private void initListener() {
        leftButtonView.setOnClickListener(new LiveFindBackListener(this));
        rightButtonView.setOnClickListener(new LiveFindStartLiveListener(this));
    }

    private void initView() {
        leftButtonView = findViewById(R.id.back_btn);
        rightButtonView = findViewById(R.id.right_button);
        rightButtonView.setImageResource(R.drawable.ic_ess_lvb_play);
        // Defaults to false, so an intent built without getLaunchIntent hides the button.
        if (getIntent().getBooleanExtra(EXTRA_IS_ANCHOR,false)) {
            rightButtonView.setVisibility(View.VISIBLE);
        } else {
            rightButtonView.setVisibility(View.GONE);
        }

        TextView title_text = findViewById(R.id.title_text);
        title_text.setText(getIntent().getStringExtra(EXTRA_QUERY_TYPE_TITLE));
        // A recreated activity gets its list back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
            // Returning here keeps a duplicate fragment from being added. The title and button
            // state above are still reapplied on each creation.
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A missing query type reaches the fragment as -1. For example, an intent built with only
        // the title extra creates the fragment with newInstance(-1).
        fragmentTransaction.add(R.id.content, LiveFindTypeListFragment.Companion.newInstance(getIntent().getIntExtra(EXTRA_QUERY_TYPE,-1))).commit();
    }
}
