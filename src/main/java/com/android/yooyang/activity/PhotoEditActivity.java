/*
 * Full-screen pager over a list of photo ids passed in the intent, with an "n / size" caption that
 * follows the selected page. onCreate reads the extras in fillData, then initContentView builds
 * the adapter, moves to the start index and registers the activity as the page listener. The
 * title's right button opens a bottom popup for the current photo: the main-profile variant when
 * isMain is set, otherwise the other-user variant when a targetid was passed. Page visits are
 * reported to the analytics agent in onResume and onPause.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.PhotoProfileAlumAdapter;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.PhotoMainPopupWindow;
import com.android.yooyang.view.PhotoPopupWindow;
import com.android.yooyang.view.PhotoViewViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PhotoEditActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private PhotoViewViewPager vp_photo;
    /**
     * Last selected pager position; it picks the id handed to the popup as its target.
     */
    private int currentIndex;
    /**
     * Total shown in the caption, read from the intent and not from pids.size().
     */
    private int size;
    private TextView titleText;
    private PhotoProfileAlumAdapter adapter;
    /**
     * Photo ids backing the pager. An empty entry is treated as a private photo and shows a toast
     * when its page is selected.
     */
    private ArrayList<String> pids;
    private int width;
    private String targetid;
    private int author;
    private boolean isMain;
    private static final String TAG = PhotoEditActivity.class.getSimpleName();

    /**
     * Must run before initContentView, which reads pids and isMain.
     */
    private void fillData() {
        width = CommonUtil.getScreenWidth(this);
        pids = getIntent().getStringArrayListExtra("pids");
        targetid = getIntent().getStringExtra("targetid");
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    private void initContentView() {
        ImageButton rightBtn = (ImageButton) findViewById(R.id.btn_title_right);
        rightBtn.setImageResource(R.drawable.title_btn_more);
        titleText = (TextView) findViewById(R.id.title_text);
        int index = getIntent().getIntExtra("index", 0);
        size = getIntent().getIntExtra("size", 0);
        // With isMain the incoming index is one above the pager position. Example: index 3 becomes
        // 2, so the pager opens at item 2 and the caption reads "3 / size".
        if (isMain) {
            index -= 1;
        }
        titleText.setText(index + 1 + " / " + size);

        vp_photo = (PhotoViewViewPager) findViewById(R.id.vp_photo);
        // The adapter is set before setCurrentItem so the pager has pages to move to.
        prepareList(pids.size());
        currentIndex = index;
        vp_photo.setCurrentItem(index);
        // The listener is registered after the first move, so that move does not reach
        // onPageSelected; currentIndex is assigned directly just above instead.
        vp_photo.setOnPageChangeListener(this);
    }

    private void prepareList(int num) {
        adapter = new PhotoProfileAlumAdapter(this, pids);
        vp_photo.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_edit);
        fillData();
        initContentView();
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int currentIndex) {

        this.currentIndex = currentIndex;
        titleText.setText(currentIndex + 1 + " / " + size);
        // pids.get stays in range because the adapter is built from pids, so page positions match
        // list indexes.
        if (TextUtils.isEmpty(pids.get(currentIndex))) {
            DialogUtil.showShortToast(getApplicationContext(), "只有相互关注的好友才能看到私密照哦");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRightBtnClick(View paramView) {
        LogUtil.debug(TAG, "" + isMain);
        // With neither isMain nor a targetid, the button does nothing.
        if (isMain) {
            View contentView = View.inflate(this, R.layout.popup_photo_edit, null);
            final PhotoMainPopupWindow popWindow = new PhotoMainPopupWindow(this, contentView,
                    getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
            // The target id comes from currentIndex and the url from the pager's current item;
            // onPageSelected keeps the two in step.
            popWindow.setTargetID(pids.get(currentIndex));
            popWindow.setPicUrl(CommonUtil.getPhotoUrl(pids.get(vp_photo.getCurrentItem())));
            popWindow.setOutsideTouchable(true);
            popWindow.showAtLocation((View) this
                    .findViewById(R.id.photo_edit_main), Gravity.BOTTOM, 0, 0);
        } else if (targetid != null) {
            View contentView = View.inflate(this, R.layout.popup_photo_other, null);
            final PhotoPopupWindow popWindow = new PhotoPopupWindow(this, contentView,
                    getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
            popWindow.setTargetID(pids.get(currentIndex));
            popWindow.setPicUrl(CommonUtil.getPhotoUrl(pids.get(vp_photo.getCurrentItem())));
            popWindow.setOutsideTouchable(true);
            popWindow.showAtLocation((View) this
                    .findViewById(R.id.photo_edit_main), Gravity.BOTTOM, 0, 0);
        }
    }

}
