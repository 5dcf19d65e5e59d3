/*
 * Hosts the live list fragment under a title bar and keeps two sets of Rx subscriptions. The
 * button click streams live from onCreate to onDestroy. A bonus poll is made on each onResume and
 * dropped on onPause. The list fragment and the poll results drive the show… methods, which only
 * toggle views. The treasure dot and the collection state are also posted on RxBus as IntHolder
 * events for the mine page, and the search dot's state is kept in the "young" preferences.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.bus.RxBus;
import com.android.yooyang.live.StartLiveActivity;
import com.android.yooyang.live.net.CheckBonusResultInfo;
import com.android.yooyang.lvb.list.LVBListFragment;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.protocal.request.BaseRequest;
import com.android.yooyang.util.ActivityNavigator;
import com.android.yooyang.view.SocialGuideView;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The live tab of LesDoTabActivity: a title bar with the rank, search and start-live buttons above
 * the live list (LVBListFragment), with the red packet and treasure chest icons over it. While the
 * tab is shown the bonus state is checked every minute (live/checkIsExistBonus.do) and the icons
 * follow it (BonusResultAction); the list reports the same states through LiveListCallback.
 */
public class LiveTabActivity extends StatusBaseActivity implements LVBListFragment.LiveListCallback {

    /**
     * Defaults to true, so the search dot shows on a fresh install; colseSearchNew writes false
     * once and it stays hidden after that.
     */
    private static final String SEARCH_NEW_KEY = "live_search_new";

    SocialGuideView mSocialGuideView;

    private View startLiveView;
    private ImageView searchNewView;
    private ImageView redPacketView;
    private View treasureLayout;
    private ImageView treasureRedIconView;
    private SharedPreferences preferences;
    /**
     * Holds only the three title-bar click streams, so unsubscribing it in onDestroy ends them all
     * together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Null while paused; onResume fills it and onPause clears it, so no bonus request runs off
     * screen.
     */
    private CompositeSubscription bonusSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_tab_activity);
        preferences = getSharedPreferences("young", Context.MODE_PRIVATE);

        View rankView = findViewById(R.id.iv_live_rank);
        View searchView = findViewById(R.id.iv_live_search);
        startLiveView = findViewById(R.id.iv_start_live);
        searchNewView = (ImageView) findViewById(R.id.iv_search_new);
        redPacketView = (ImageView) findViewById(R.id.iv_red_packet);
        treasureLayout = findViewById(R.id.rl_treasure_chest);
        treasureRedIconView = (ImageView) findViewById(R.id.iv_treasure_chest_red_icon);

        searchNewView.setVisibility(preferences.getBoolean(SEARCH_NEW_KEY, true) ? View.VISIBLE : View.GONE);

        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // double tap opens a screen once.
        subscriptions.add(RxView.clicks(rankView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new LiveRankSubscriber(this)));
        subscriptions.add(RxView.clicks(searchView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SearchSettingSubscriber(this)));
        subscriptions.add(RxView.clicks(startLiveView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new LiveStartSubscriber(this)));
        treasureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.INSTANCE.startTreasureChest(LiveTabActivity.this);
            }
        });

        // A recreated activity gets its list back from the fragment manager; only the callback is
        // set again.
        LVBListFragment restored = (LVBListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_live_content);
        LVBListFragment listFragment = restored != null ? restored : LVBListFragment.Companion.newInstance();
        listFragment.setUpdateAnchorIcon(this);
        // Adding only when nothing was restored keeps a recreated activity from stacking a second
        // list in the same container.
        if (restored == null) getSupportFragmentManager().beginTransaction().add(R.id.fl_live_content, listFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new composite is needed because an unsubscribed CompositeSubscription unsubscribes
        // anything added to it later.
        bonusSubscription = new CompositeSubscription();
        // interval(0, 60) ticks at 0 s, 60 s, 120 s and so on; each tick is flatMapped to one
        // checkIsExistBonus call. An error ends the stream under the Rx contract, so checks then
        // stop until the next onResume.
        bonusSubscription.add(Observable.interval(0, 60, TimeUnit.SECONDS)
                .flatMap(new BonusCheckFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BonusResultAction(this), new ErrorPrintAction(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause may run without a matching onResume subscription still held, so the null check
        // avoids a crash.
        if (bonusSubscription != null) {
            bonusSubscription.unsubscribe();
            bonusSubscription = null;
        }
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * One bonus check, run on an IO thread.
     */
    public Observable<CheckBonusResultInfo> checkIsExistBonus() {
        // Builds a fresh BaseRequest per call; the caller observes on the main thread.
        return RetrofitService.getInstance().getLiveAPI().checkIsExistBonus(new BaseRequest())
                .subscribeOn(Schedulers.io());
    }

    public void startLive() {
        MobclickAgent.onEvent(this, "开播按钮点击V4_0_进入开播编辑页");
        startActivity(StartLiveActivity.startLiveActivity(this));
    }

    /**
     * The "new" dot on the search button shows until search is first opened.
     */
    public void colseSearchNew() {
        searchNewView.setVisibility(View.GONE);
        preferences.edit().putBoolean(SEARCH_NEW_KEY, false).apply();
    }

    @Override
    public void updateAnchorIcon(boolean isLVB) {
        // isLVB comes from the list fragment; false hides the start-live button entirely.
        startLiveView.setVisibility(isLVB ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCollectionRedIcon(boolean isHasData) {
        // The mine tab's topic dot is cleared when there is nothing new.
        if (!isHasData) {
            // 8 is the value of View.GONE, which the mine page's filter lets through as
            // IntHolderTwo.
            RxBus.getInstance().post(new MineAdvancedActivity.IntHolderTwo(8));
        }
    }

    @Override
    public void showTreasure(boolean isShow) {
        treasureLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRedPacket(boolean isShow) {
        redPacketView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTreasureRedIcon(boolean isShow) {
        treasureRedIconView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Posts 0 (View.VISIBLE) or 8 (View.GONE), so the mine page mirrors this dot's state.
        RxBus.getInstance().post(new MineAdvancedActivity.IntHolderOne(isShow ? 0 : 8));
    }
}
