/*
 * Album viewer and editor. The photos arrive as AblumImage items, and fillData turns them into a
 * parallel list of paths, with an empty string for each hidden photo. Page changes update
 * currentIndex and the "n / size" title and warn on a hidden photo. The settings action opens
 * PhotoMainPopupWindow when isMain is true and PhotoPopupWindow otherwise, and the back paths set
 * RESULT_OK before leaving.
 */
package com.android.yooyang.activity.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.PhotoMainPopupWindow;
import com.android.yooyang.view.PhotoPopupWindow;

import java.util.ArrayList;

/**
 * 照片的显示编辑界面
 */

public class PhotoEditFragment extends PhotoShowFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * Photos as passed in. pids holds one entry for each of them at the same index, so
     * currentIndex addresses both lists.
     */
    private ArrayList<AblumImage> picsablums;
    /**
     * Read from the "hasFriend" argument, false when it is absent. Together with isMain, it
     * decides whether photos with auth "3" are hidden.
     */
    private boolean hasFriend;

    private void initListener() {

        // The generic right title button is hidden, and tv_album_setting becomes the action button
        // that leads to onRightBtnClick.
        findViewById(R.id.title_right_btn).setVisibility(View.GONE);
        findViewById(R.id.tv_album_setting).setOnClickListener(this);
        vp_photo.addOnPageChangeListener(this);
        adapter.setOnClickListener(new PhotoEditClickListener(this));

    }


    /**
     * Bundles the photos as parcelables under "pids", along with "targetid", "isMain", "index",
     * "size" and "hasFriend". fillData and initContentView read them back.
     */
    public static PhotoEditFragment newInstance(ArrayList<AblumImage> pids, String targetId, boolean isMain,
                                                int currentIndex, int size, boolean hasFriend) {
        PhotoEditFragment fragment = new PhotoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("pids", pids);
        bundle.putString("targetid", targetId);
        bundle.putBoolean("isMain", isMain);
        bundle.putInt("index", currentIndex);
        bundle.putInt("size", size);
        bundle.putBoolean("hasFriend", hasFriend);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void fillData() {
        width = CommonUtil.getScreenWidth(getActivity());
        targetid = getArguments().getString("targetid");
        isMain = getArguments().getBoolean("isMain", false);
        picsablums = getArguments().getParcelableArrayList("pids");
        hasFriend = getArguments().getBoolean("hasFriend");
        pids = new ArrayList<>();
        for (int i = 0; i < picsablums.size(); i++) {
            AblumImage info = picsablums.get(i);
            Logger2.d(info.toString());
            // A photo is hidden only when isMain and hasFriend are both false and its auth is "3".
            // For example, auths [1, 3, 1] give [path0, "", path2], while isMain or hasFriend
            // keeps every path.
            if (!isMain && !hasFriend && TextUtils.equals(info.getAuth(), "3")) {
                pids.add("");
            } else {
                LogUtil.debug("Tag", "image.getPath():" + info.getPath());
                pids.add(info.getPath());
            }
        }
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        titleText = (TextView) view.findViewById(R.id.title_text_alubm);
        // The title starts from the arguments, with index defaulting to 0. Index 2 with size 6
        // shows "3 / 6".
        int index = getArguments().getInt("index", 0);
        size = getArguments().getInt("size", 0);
        titleText.setText((index + 1) + " / " + size);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_album_setting:
                onRightBtnClick();
                break;
            // A tap on the pager and the left title image both set RESULT_OK and go back through
            // onBackPressed. The pager case first checks that the fragment is still attached to an
            // activity.
            case R.id.vp_photo:
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().onBackPressed();
                }
                break;
            case R.id.title_left_img:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
                break;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photo_ablum_edit, container, false);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        currentIndex = index;
        titleText.setText((currentIndex + 1) + " / " + size);
        // An empty path marks a hidden photo, so landing on that page shows a toast.
        if (TextUtils.isEmpty(pids.get(currentIndex))) {
            DialogUtil.showShortToast(getActivity().getApplicationContext(), "只有相互关注的好友才能看到私密照哦");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 处理右上角barbutton
     * 一 主页其他元素选项（头像 举报）
     */
    public void onRightBtnClick() {
        // 自己的主页
        if (isMain) {
            View popUpView = android.view.View.inflate(getActivity(), R.layout.popup_photo_edit,
                    null);
            PhotoMainPopupWindow mainPopWindow = new PhotoMainPopupWindow(getActivity(), popUpView,
                    getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On one's own profile, the popup gets the current item's old pid as its target, plus
            // the item itself and its cover state, so it acts on that exact photo.
            if (currentIndex >= 0) {
                AblumImage currentItem = picsablums.get(currentIndex);
                // This local targetid shadows the field only inside this branch.
                String targetid = currentItem.getOldPid();
                mainPopWindow.setTargetID(targetid);
                mainPopWindow.setCurrentItem(currentItem);
                mainPopWindow.setCoverAction(currentItem.isCover());
                mainPopWindow.setPicUrl(CommonUtil.getPicUrl(pids.get(vp_photo.getCurrentItem())));
                mainPopWindow.setOutsideTouchable(true);
                mainPopWindow.showAtLocation(findViewById(R.id.photo_edit_main), Gravity.BOTTOM, 0, 0);            }
        }
        // 别人的主页
        else {
            // On someone else's profile nothing opens while targetid is null. A hidden photo
            // (empty path) shows a toast and returns before any popup is built.
            if (targetid != null) {
                //判断当前照片是否可以查看
                String currentPid = pids.get(currentIndex);
                if (TextUtils.isEmpty(currentPid)) {
                    DialogUtil.showShortToast(getActivity(), "相关注的好友，才能看到私密照哦～");
                    return;
                }
                // 别人主页的弹出选项
                View popUpView = android.view.View.inflate(getActivity(), R.layout.popup_photo_other,
                        null);
                PhotoPopupWindow otherPopWindow = new PhotoPopupWindow(getActivity(), popUpView,
                        getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Here the target id is the photo's path itself, unlike the old pid used on one's
                // own profile.
                otherPopWindow.setTargetID(currentPid);
                otherPopWindow.setPicUrl(CommonUtil.getPicUrl(pids.get(vp_photo.getCurrentItem())));
                otherPopWindow.setOutsideTouchable(true);
                otherPopWindow.showAtLocation(findViewById(R.id.photo_edit_main), Gravity.BOTTOM, 0,
                        0);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initListener runs after the superclass has handled the view, and the page listener it
        // adds is what keeps currentIndex current.
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }
}
