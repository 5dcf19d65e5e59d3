/*
 * onCreate binds the views, picks the starting type from the intent and wires up the taps;
 * setLiveType keeps the liveType field and both tabs' selection in step. A start tap runs
 * startLive. It sends liveType, the topic, the location, the user name and the network type off
 * the main thread. On a zero result it launches LiveActivity2 with the share box's state and
 * closes this screen. The pending request is held in startSubscription so that onDestroy can
 * cancel it.
 */
package com.android.yooyang.live;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.live.net.GetSquareInfoRequest;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LocationUtil;
import com.android.yooyang.util.UserSession;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The anchor's screen before going live: choose video or voice live, type its topic and whether
 * the start is shared, then tell the server the start (live/startLive.do) and start broadcasting
 * in LiveActivity2 (which logs into the room and opens the engine, and tells the anchor when the
 * engine is not available).
 */
public class StartLiveActivity extends FragmentActivity {

    /** 0: video live, 1: voice live; the same codes as LiveActivity2's EXTRA_LIVE_TYPE. */
    private static final String EXTRA_LIVE_TYPE = "EXTRA_LIVE_TYPE";
    /**
     * Public so that callers can pass them to startLiveActivityOfType.
     */
    public static final int LIVE_TYPE_VIDEO = 0;
    public static final int LIVE_TYPE_RADIO = 1;

    private int liveType;
    private TextView videoView;
    private TextView radioView;
    private CheckBox shareView;
    private EditText topicView;
    private Subscription startSubscription;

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
        topicView = (EditText) findViewById(R.id.et_live_topic);
        View closeView = findViewById(R.id.iv_live_close);
        View startView = findViewById(R.id.tv_start_live);

        // Any extra other than LIVE_TYPE_RADIO, such as a missing extra or 5, opens the screen in
        // video mode.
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

    /**
     * Both tabs are set each time, so only the chosen one shows as selected.
     */
    private void setLiveType(int type) {
        liveType = type;
        videoView.setSelected(type == LIVE_TYPE_VIDEO);
        radioView.setSelected(type == LIVE_TYPE_RADIO);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending start request, so its result no longer reaches this finished screen.
        if (startSubscription != null) {
            startSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /** Tells the server the live's type, topic and place, then goes live; no cover is picked here. */
    private void startLive() {
        LocationUtil place = LocationUtil.getInstance();
        // No active network gives null, which is sent as an empty string; Wi-Fi is sent as "wifi"
        // and every other type as "mobile".
        NetworkInfo net = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String name = UserSession.getInstance(this).name;
        // The arguments are, in order: the trimmed topic, longitude, latitude, user name (empty
        // when null), platform, network, an empty string, then the live type.
        GetSquareInfoRequest request = new GetSquareInfoRequest(topicView.getText().toString().trim(),
                String.valueOf(place.getLongitude()), String.valueOf(place.getLatitude()), name == null ? "" : name,
                "android", net == null ? "" : net.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile", "",
                liveType);
        // The request runs on the IO scheduler and its result comes back on the main thread, where
        // the views and toasts are touched. Any error shows the network-error toast, and the
        // screen stays open.
        startSubscription = RetrofitService.Companion.getInstance().getLiveAPI().startLive(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // A non-zero result shows the server's reason and leaves the anchor on this
                    // screen to try again.
                    if (info.getResult() != 0) {
                        DialogUtil.showShortToast(this, info.getReason());
                        return;
                    }
                    // The share box is read now, once the server has answered, and is sent as 1 or
                    // 0 along with the current user's id.
                    LiveActivity2.start(this, UserSession.getInstance(this).userId,
                            shareView.isChecked() ? 1 : 0, liveType);
                    finish();
                }, e -> DialogUtil.showShortToast(this, getString(R.string.net_err)));
    }
}
