/*
 * Pager over a list of card photo ids taken from newInstance arguments. The inherited pager,
 * adapter and title buttons get their listeners in onViewCreated. Page changes keep currentIndex
 * and the "n / size" title current, and the settings action opens a PhotoPopupWindow for the shown
 * photo.
 */
package com.android.yooyang.activity.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.R;
import com.android.yooyang.adapter.PhotoCommonCardAdapter;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.PhotoPopupWindow;

import java.util.ArrayList;

/**
 * 透明背景显示界面
 */

public class PhotoCommonCardFragment extends PhotoShowFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "PhotoCommonCardFragment";

    /**
     * Called from onViewCreated after the superclass step. The page-change listener added here is
     * what keeps currentIndex in step with the pager.
     */
    private void initListener() {
        vp_photo.addOnPageChangeListener(this);
        adapter.setOnClickListener(new CommonCardClickListener(this));
        adapter.setOnPhotoTapListener(new CommonCardPhotoTapListener(this));
        title_left_btn.setOnClickListener(this);
        title_right_btn.setOnClickListener(this);
    }

    /**
     * Stores the arguments under "pids" (as Serializable), "index" and "size". The log line calls
     * pids.toString(), so pids must not be null.
     */
    public static PhotoCommonCardFragment newInstance(ArrayList<String> pids, int currentIndex, int size) {
        LogUtil.info(TAG, "pids " + pids.toString() + " SIZE : " + size);
        PhotoCommonCardFragment fragment = new PhotoCommonCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pids", pids);
        bundle.putInt("index", currentIndex);
        bundle.putInt("size", size);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        adapter = new PhotoCommonCardAdapter(getActivity(), pids);
    }

    /**
     * 处理右上角barbutton
     * 一 主页其他元素选项（头像 举报）
     */
    public void onActionPhoto() {
        try {

            // 别人主页的弹出选项
            View popUpView = android.view.View.inflate(getActivity(), R.layout.popup_photo_other,
                    null);
            // The popup spans the full screen width with content height and is anchored to the
            // bottom of photo_edit_main.
            PhotoPopupWindow otherPopWindow = new PhotoPopupWindow(getActivity(), popUpView,
                    getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The target id comes from currentIndex, while the picture URL comes from the pager's
            // current item. The two name the same page once onPageSelected has tracked the pager.
            otherPopWindow.setTargetID(pids.get(currentIndex));
            otherPopWindow.setPicUrl(CommonUtil.getPicUrl(pids.get(vp_photo.getCurrentItem())));
            otherPopWindow.setOutsideTouchable(true);
            otherPopWindow.showAtLocation(findViewById(R.id.photo_edit_main), Gravity.BOTTOM, 0,
                    0);

        } catch (Exception e) {
            // Any failure while building or showing the popup is printed, and no popup appears.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the settings id and the left title image act. Every other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.tv_album_setting:
                onActionPhoto();
                break;
            case R.id.title_left_img:
                getActivity().finish();
                break;
            default:
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // The integer addition happens before string concatenation, so position 0 with size 5
        // shows "1 / 5".
        titleText.setText(position + 1 + " / " + size);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.info(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }
}
