package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.fragment.community.CommunityPostFragment;
import com.android.yooyang.activity.fragment.community.CommunityTopicFragment;
import com.android.yooyang.activity.fragment.community.NewEssenceFragement;
import com.android.yooyang.activity.fragment.community.MomentsFragment;
import com.android.yooyang.adapter.CardNoticeManager;
import com.android.yooyang.live.model.GetStartAlertInfo;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.LesDoHomeGuideDialog;
import com.android.yooyang.view.PagingControlViewPager;
import com.android.yooyang.view.SocialGuideView;
import com.android.yooyang.wedget.tabstrip.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The community tab of LesDoTabActivity: a title bar (card notices with their unread count on the
 * left, card search on the right, the page tabs between) over a pager of four pages: hot
 * (NewEssenceFragement: banners over the hot, nearby and newest socials), topics (CommunityTopicFragment), posts (CommunityPostFragment) and moments
 * (MomentsFragment: friends' socials and followed cards). While the topic page's own header is
 * scrolled away, its topic tabs are shown in the title bar instead of the page tabs and swiping
 * between pages is off (CommunitySocialChangeListener). Guides: the first visit shows the topic
 * guide (mSocialGuideView, then mSocialGuideView2) and a dot on the moments tab until it is opened.
 */
public class CommunityFragmentActivity extends StatusBaseActivity implements View.OnClickListener {

    private static final String TAG = "CommunityFragmentActivity";
    private static final String GUIDE_SOCIAL_KEY = "guide_community_social";
    private static final String[] TITLES = {"热门", "话题", "帖子", "关注"};

    PagingControlViewPager mViewPager;
    /** The topic page's tabs, shown in the title bar while isShowSocialTabInActivity. */
    PagerSlidingTabStrip mSocialTab;
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    ImageView title_left_btn;
    ImageView title_search_right_btn;
    ImageView iv_guide_friends;
    TextView tv_unread_card_num;
    SharedPreferences sp;
    SocialGuideView mSocialGuideView;
    SocialGuideView mSocialGuideView2;

    boolean hasBindPhoneDialogShow;
    boolean hasCheckBindPhone;
    boolean isShowSocialTabInActivity;

    private ImageView iv_attention_new;
    private LesDoHomeGuideDialog startAlertDialog;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_fragment_activity);
        sp = getSharedPreferences("young", Context.MODE_PRIVATE);

        title_left_btn = (ImageView) findViewById(R.id.title_left_btn);
        title_search_right_btn = (ImageView) findViewById(R.id.title_search_right_btn);
        tv_unread_card_num = (TextView) findViewById(R.id.tv_unread_card_num);
        iv_guide_friends = (ImageView) findViewById(R.id.iv_guide_friends);
        iv_attention_new = (ImageView) findViewById(R.id.iv_attention_new);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_community);
        mSocialTab = (PagerSlidingTabStrip) findViewById(R.id.psts_social);
        mViewPager = (PagingControlViewPager) findViewById(R.id.vp_community);

        title_left_btn.setOnClickListener(this);
        title_search_right_btn.setOnClickListener(this);

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(NewEssenceFragement.Companion.newInstance());
        CommunityTopicFragment topicFragment = CommunityTopicFragment.Companion.newInstance();
        topicFragment.setOnSocialTabChangeListener(new CommunitySocialChangeListener(this));
        fragments.add(topicFragment);
        fragments.add(CommunityPostFragment.Companion.create());
        fragments.add(MomentsFragment.Companion.newInstance());

        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new CommunityPagerAdapter(getSupportFragmentManager(), fragments));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new CommunityPageChangeListener(this));
        changeTabLayoutState(0);

        iv_guide_friends.setVisibility(sp.getBoolean("guide_friends", false) ? View.GONE : View.VISIBLE);
        showSocialGuide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        setUnReadMessageNum();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        popuWindowDismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_btn) {
            startActivity(new Intent(this, CardNoticeListActivity.class));
        } else if (id == R.id.title_search_right_btn) {
            startActivity(new Intent(this, SearchCardActivity.class));
        }
    }

    /**
     * First visit only: points at the page tabs, then (SocialGuideClickCallback) moves to the
     * topic page and points at its tabs.
     */
    private void showSocialGuide() {
        if (sp.getBoolean(GUIDE_SOCIAL_KEY, false)) {
            return;
        }
        int bgColor = getResources().getColor(R.color.c_50000000);
        mSocialGuideView = SocialGuideView.Builder.newInstance(this).setTargetView(mPagerSlidingTabStrip)
                .setBgColor(bgColor).setOnclickListener(new SocialGuideClickCallback(this)).build();
        mSocialGuideView2 = SocialGuideView.Builder.newInstance(this).setTargetView(mViewPager)
                .setBgColor(bgColor).setOnclickListener(new CommunityGuideClickCallback(this)).build();
        mSocialGuideView.show();
        sp.edit().putBoolean(GUIDE_SOCIAL_KEY, true).apply();
    }

    /**
     * Colours the page tabs for position. Leaving the topic page gives the title bar back to the
     * page tabs and turns swiping on again.
     */
    void changeTabLayoutState(int position) {
        mPagerSlidingTabStrip.onTabChanged(position, R.color.c_d1d1d2, R.color.black);
        if (position != 1 && isShowSocialTabInActivity) {
            isShowSocialTabInActivity = false;
            mSocialTab.setVisibility(View.GONE);
            mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
            mViewPager.setPagingEnabled(true);
        }
    }

    /**
     * Counts the unread card notices off the main thread; UnreadCardSubscriber then shows the
     * count and the new-attention dot from UserSession.
     */
    void setUnReadMessageNum() {
        subscriptions.add(Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                CardNoticeManager.getInstance().getUnRead();
                return UserSession.getInstance(CommunityFragmentActivity.this).communityNoticeCount;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UnreadCardSubscriber(this)));
    }

    /**
     * The dot on the moments tab; not shown while that page is open.
     */
    void hasNewAttentionCard(boolean hasNew) {
        iv_attention_new.setVisibility(hasNew && mViewPager.getCurrentItem() != 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the start notice; GuideDialogCloseListener closes it and opens info.url on confirm.
     */
    void loadData(GetStartAlertInfo info) {
        if (info == null || info.url == null || isFinishing()) {
            return;
        }
        popuWindowDismiss();
        startAlertDialog = new LesDoHomeGuideDialog(this, LesDoHomeGuideDialog.Companion.getLESDO_LOOK_OVER(),
                "", "", "", new GuideDialogCloseListener(this, info));
        startAlertDialog.show();
    }

    void popuWindowDismiss() {
        if (startAlertDialog != null && startAlertDialog.isShowing()) {
            startAlertDialog.dismiss();
        }
        startAlertDialog = null;
    }

    /**
     * The four community pages with their tab titles.
     */
    static class CommunityPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments;

        CommunityPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
