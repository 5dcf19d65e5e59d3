package com.android.yooyang.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.UserSession;

/**
 * The anchor's screen before going live: choose video or voice live and whether the start is
 * shared, then start broadcasting in LiveActivity2 (which logs into the room and opens the
 * engine, and tells the anchor when the engine is not available).
 */
public class StartLiveActivity extends FragmentActivity {

    /** 0: video live, 1: voice live; the same codes as LiveActivity2's EXTRA_LIVE_TYPE. */
    private static final String EXTRA_LIVE_TYPE = "EXTRA_LIVE_TYPE";
    public static final int LIVE_TYPE_VIDEO = 0;
    public static final int LIVE_TYPE_RADIO = 1;

    private int liveType;
    private TextView videoView;
    private TextView radioView;
    private CheckBox shareView;

    /**
     * Opens the screen with video live chosen.
     */
    public static Intent startLiveActivity(Context context) {
        return startLiveActivityOfType(context, LIVE_TYPE_VIDEO);
    }

    public static Intent startLiveActivityOfType(Context context, int liveType) {
        Intent intent = new Intent(context, StartLiveActivity.class);
        intent.putExtra(EXTRA_LIVE_TYPE, liveType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_live);
        videoView = (TextView) findViewById(R.id.tv_live_video);
        radioView = (TextView) findViewById(R.id.tv_live_radio);
        shareView = (CheckBox) findViewById(R.id.cb_live_share);
        View closeView = findViewById(R.id.iv_live_close);
        View startView = findViewById(R.id.tv_start_live);

        setLiveType(getIntent().getIntExtra(EXTRA_LIVE_TYPE, LIVE_TYPE_VIDEO) == LIVE_TYPE_RADIO
                ? LIVE_TYPE_RADIO : LIVE_TYPE_VIDEO);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiveType(LIVE_TYPE_VIDEO);
            }
        });
        radioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLiveType(LIVE_TYPE_RADIO);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLive();
            }
        });
    }

    private void setLiveType(int type) {
        liveType = type;
        videoView.setSelected(type == LIVE_TYPE_VIDEO);
        radioView.setSelected(type == LIVE_TYPE_RADIO);
    }

    private void startLive() {
        LiveActivity2.start(this, UserSession.getInstance(this).userId,
                shareView.isChecked() ? 1 : 0, liveType);
        finish();
    }
}
