/*
 * Shows a welcome pager of two full-size remote images with login and register entries. Each entry
 * first logs an analytics event labelled with the current page number, then opens its screen for a
 * result and finishes this activity. Back asks for confirmation through an exit dialog.
 * giveUpSource is reset on every resume and changed only when a cancel is tracked.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新手引导页, 提供注册与登录入口.
 */
public class Whatsnew extends Activity {

    /**
     * Also used as the page name when page start and end are reported to analytics.
     */
    private static final String TAG = Whatsnew.class.getSimpleName();

    /**
     * Action codes for trackAction. CANCEL_ACTION doubles as the request code for register and
     * LOGIN_ACTION as the one for login.
     */
    private static final int REGISTER_ACTION = 0;
    private static final int LOGIN_ACTION = 1;
    private static final int CANCEL_ACTION = 2;

    /**
     * Image ids, one per pager page, turned into URLs by the full-image helper.
     */
    private static final String FIRST_IMAGE = "b87555a25c3251881e0f84053a928cc3_1080_1920";
    private static final String SECOND_IMAGE = "6b19a54c53dca9ec4d72770b0ad743b8_1080_1920";
    private ViewPager viewPager;
    private ImageView pageDot1;
    private ImageView pageDot2;
    private ImageView pageDot3;
    private ImageView pageDot4;
    private TextView loginText;
    private TextView registerText;
    private int pageIndex = 0;
    /**
     * Set to the home value on each resume and to the back value when a cancel is tracked.
     */
    private String giveUpSource;


    /**
     * Turns the zero-based pager index into a 1-based page number; for example, item 1 gives page
     * 2.
     */
    private int getCurrentPageNumber() {
        return viewPager.getCurrentItem() + 1;
    }

    /**
     * Pairs the give-up keys with the current giveUpSource and a fixed last-step label;
     * trackAction sets giveUpSource just before calling this.
     */
    private void reportGiveUpStats() {
        HashMap<String, String> giveUpStatsMap = new HashMap<String, String>();
        giveUpStatsMap.put(getString(R.string.give_up_register_whatsnew_key), giveUpSource);
        giveUpStatsMap.put(getString(R.string.give_up_register_last_key), getString(R.string.give_up_register_last_whatsnew));
    }

    @Override
    public void onBackPressed() {

        showExitDialog(this);
    }

    /**
     * Field initialisers run at construction, so both listeners exist before onCreate attaches
     * them to the texts.
     */
    private final View.OnClickListener registerClickListener = new WhatsnewSecondClickListener(this);
    private final View.OnClickListener loginClickListener = new WhatsnewFirstClickListener(this);

    /**
     * requestWindowFeature has to come before setContentView, because the platform refuses feature
     * requests once content has been added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.whatsnew_viewpager);
        viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
        ArrayList<String> list = new ArrayList<String>();
        list.add(FIRST_IMAGE);
        list.add(SECOND_IMAGE);
        // The ids are passed in list order, so the first page shows FIRST_IMAGE and the second
        // SECOND_IMAGE.
        viewPager.setAdapter(new WhatsnewPagerAdapter(list));
        loginText = (TextView) findViewById(R.id.login_text);
        registerText = (TextView) findViewById(R.id.register_text);
        loginText.setOnClickListener(loginClickListener);
        registerText.setOnClickListener(registerClickListener);

    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

    }

    /**
     * Each resume logs the page start and a whatsnew event, and resets giveUpSource to the home
     * value, replacing any back value set earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(getApplicationContext(), getString(R.string.statistics_whatsnew));
        giveUpSource = getString(R.string.give_up_register_whatsnew_home);
    }


    /**
     * Tracking comes first so the page label is read from the live pager; finish then closes this
     * screen right after the register screen starts.
     */
    final void goToRegister() {
        trackAction(REGISTER_ACTION);
        LogUtil.log(TAG, "doRegister");
        Intent registerintent = new Intent(this, RegisterActivity.class);
        startActivityForResult(registerintent, CANCEL_ACTION);
        finish();
    }

    /**
     * Same order as goToRegister: track, start login with LOGIN_ACTION as request code, then
     * finish.
     */
    final void goToLogin() {
        trackAction(LOGIN_ACTION);
        LogUtil.log(TAG, "doLogin");
        Intent loginintent = new Intent(this, LoginActivity.class);
        startActivityForResult(loginintent, LOGIN_ACTION);
        finish();
    }

    /**
     * Chooses the event id by action and always labels it with the current page; for example,
     * login on the second page sends the login event labelled 第2页. For a code outside the three,
     * eventId is still null when onEvent is called.
     */
    void trackAction(int action) {
        String eventId = null;
        final String eventPageLabel = "第" + getCurrentPageNumber() + "页";
        switch (action) {
            case REGISTER_ACTION:
                eventId = getString(R.string.statistics_whatsnew_register);
                break;
            case LOGIN_ACTION:
                eventId = getString(R.string.statistics_whatsnew_login);
                break;
            // Only the cancel path changes giveUpSource and builds the give-up stats.
            case CANCEL_ACTION:
                eventId = getString(R.string.statistics_whatsnew_cacel);
                giveUpSource = getString(R.string.give_up_register_whatsnew_back);
                reportGiveUpStats();
                break;
            default:
                break;
        }
        MobclickAgent.onEvent(this, eventId, eventPageLabel);
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog; the positive one goes
     * to WhatsnewExitDialogListener bound to this activity.
     */
    public void showExitDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name).setMessage("是否退出应用").setPositiveButton("确定",
                new WhatsnewExitDialogListener(this)).setNegativeButton("取消", null).show();
    }

    /**
     * Builds a new page view for each position instead of reusing one. destroyItem removes the
     * view that instantiateItem returned, and isViewFromObject compares by identity because the
     * page view is itself the key object.
     */
    class WhatsnewPagerAdapter extends PagerAdapter {

        final ArrayList<String> pictures;

        public WhatsnewPagerAdapter(ArrayList<String> pictures) {
            this.pictures = pictures;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated with attachToRoot false and then added by hand, so the same
            // view can be returned as the page key.
            View one = LayoutInflater.from(Whatsnew.this).inflate(R.layout.whats1, container, false);
            ImageView pageimg = (ImageView) one.findViewById(R.id.iv_w01);
            ImageUtil.getInstance(Whatsnew.this).imageLoader.displayImage(CommonUtil.getFullImageUrl(pictures.get(position)),
                    pageimg, ImageUtil.plainOptions());
            container.addView(one);
            return one;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
