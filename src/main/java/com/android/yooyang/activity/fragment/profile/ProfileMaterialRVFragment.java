/*
 * Shows the signed-in user's own album for editing. onCreate reads the user id and pid from
 * UserSession, starts the album load through PhotoUploader and FillPicsCallback, and builds the
 * AlbumAdapter over the shared pics list. onCreateView then attaches that adapter to a vertical
 * RecyclerView. fillPics appends an add-photo placeholder while the album has fewer than nine
 * photos. actionItem sends a placeholder tap to the storage-permission request and a photo tap to
 * ProfilePhotoShowActivity. That screen is started for a result, and an OK result reloads the
 * album.
 */
package com.android.yooyang.activity.fragment.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.activity.photo.ProfilePhotoShowActivity;
import com.android.yooyang.adapter.card.DynamicListAdapter;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.AlbumImageView;
import com.android.yooyang.view.QAInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileMaterialRVFragment extends Fragment {

    static final String TAG = ProfileMaterialRVFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    AlbumAdapter adapter;
    protected final ArrayList<AblumImage> pics = new ArrayList<>();
    /**
     * Upper bound for the placeholder: once nine or more photos are loaded, no add entry is
     * appended.
     */
    private static final int MAX_ALBUM_NUM = 9;

    String userId, vipTypeName;
    List<QAInfo> answers;
    private String userpid;


    private String getComponetContentByArray(String[] array, String[] resurces) {
        return getComponetContentByArray(array, resurces, " . ");
    }

    /**
     * Joins the resource strings picked by the numeric strings in array, separated by markChaar,
     * and skips out-of-range indices. With array {"2","0"}, resources {a,b,c} and the default
     * separator, the result is "c . a". The separator is left out only at position 0, so {"5","1"}
     * gives " . b". A non-numeric entry makes parseInt throw.
     */
    private String getComponetContentByArray(String[] array, String[] resurces, String markChaar) {
        String temp = "";

        for (int i = 0; i < array.length; i++) {

            // 判断对应的索引是否越界
            if (Integer.parseInt(array[i]) >= 0 && Integer.parseInt(array[i]) < resurces.length) {
                if (i == 0) {
                    temp += resurces[Integer.parseInt(array[i])];// 将用户选择到内容，赋给临时变量;
                } else {
                    temp +=
                            markChaar + resurces[Integer.parseInt(array[i])];// 将用户选择到内容，赋给临时变量;
                }
            }
        }
        return temp;
    }

    /**
     * 绿色
     */
    private SpannableString getGreenFont(String clickContent) {

        // For each entry of the profile_tag_unchosed array found in the text, its first occurrence
        // is colored green. Later repeats of the same entry stay uncolored.
        SpannableString msp = new SpannableString(clickContent);

        String[] resources = getResources().getStringArray(R.array.profile_tag_unchosed);

        for (int k = 0; k < resources.length; k++) {
            // 用户选中的信息在原数组里的索引
            if (clickContent.contains(resources[k])) {
                int index = clickContent.indexOf(resources[k]);

                msp.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.green_53dfad)),

                        index, // 起始位置
                        index
                                + resources[k].length(),// 终止位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return msp;
    }

    private void getQAInfo(String targetID) {
        Log.d(TAG, "getQAInfo targetID=" + targetID);
        String cmd = RequestBuilder.getInstance(getActivity()).buildFindUidRequest(targetID);
        ApiClient.getInstance(getActivity()).sendCmd(cmd, ApiClient.getUserXUrl
                , new ProfileResponseCallback(this, null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for either request code fetches the album again after returning from the
        // photo screen or picker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BIG_ABLUM:
                case REQUEST_PICK_IMAGE:
                    getAlbumByUserID();
                    break;
            }

        }

        // Every result, OK or not, is forwarded so the adapter can handle its own request codes.
        if (adapter != null) {
            adapter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Request code used when showPhotoEditActivity starts the photo screen. Its OK result triggers
     * the reload in onActivityResult.
     */
    public static final int REQUEST_BIG_ABLUM = 12;
    private static final int REQUEST_PICK_IMAGE = 13;

    protected void actionItem(AblumImage ablumImage) {
        // A placeholder tap checks storage permission. When it is granted, the flow goes through
        // startAlumbHeaderActivity, which itself calls requestPermissions. Both branches therefore
        // end in the same permission request, and only the granted branch records the upload
        // action.
        if (TextUtils.equals("add_pic_action", ablumImage.getPath())) {
            if (PermissionUtil.hasStoragePhonePermissions(getActivity().getApplicationContext())) {
                startAlumbHeaderActivity();
                onZhuGeAction("上传相册");
            } else {
                requestPermissions();
            }
        } else {
            showPhotoEditActivity(pics, ablumImage);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: initUserId must run first so the album request and initAdapter see
        // the session user id and pid.
        initUserId();
        getAlbumByUserID();
        initAdapter();
    }

    private void initData() {
        String userId = UserSession.getInstance(null).userId;
    }

    private void initAdapter() {
        // The adapter is built here, before onCreateView, so onCreateView can attach it.
        // setPicInfo receives the session user id and the userpid read by initUserId.
        adapter = new AlbumAdapter(getActivity(), pics, answers, vipTypeName);
        adapter.setPicInfo(0, UserSession.getInstance(null).userId, userpid);
        adapter.setPicClickListener(new PicClickForwarder(ProfileMaterialRVFragment.this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The layout's root is the RecyclerView itself, and it is
        // returned as the fragment's view.
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.recycle_view, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.trace(TAG, "onViewCreated()");
    }

    @Override
    public void onResume() {
        LogUtil.trace(TAG,"onResume()");
        super.onResume();
    }

    public void onZhuGeAction(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("被访问的客态个人页ID", userId);
        map.put("点击图片数", index);
    }

    private void onZhuGeAction(String action) {
        // Posted to the UI thread through the activity, so the fragment must be attached when this
        // runs.
        getActivity().runOnUiThread(new ProfileMapRunnable(this, action));
    }

    /**
     * 动态权限申请
     */
    public void requestPermissions() {
        // Asks for write and read storage together, and AlbumPermissionCallback receives the grant
        // result.
        PermissionUtil
                .getRxPermissions(getActivity())
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new AlbumPermissionCallback(this));
    }


    public void startAlumbHeaderActivity() {
        requestPermissions();
    }

    public void setCommonInfo() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(getString(R.string.profile_userid), userId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.trace(TAG, "setUserVisibleHint()" + isVisibleToUser);
        if (isVisibleToUser) {
            // The id is re-read only while it is still empty. After any fillPics call, pics holds
            // at least the placeholder or nine photos, so it is never empty again and becoming
            // visible again does not reload.
            if (TextUtils.isEmpty(userId)) {
                initUserId();
            }
            if (pics == null || pics.size() == 0) {
                getAlbumByUserID();
            }
        }

    }

    public void setVipTypeName(String vipTypeName) {
        this.vipTypeName = vipTypeName;
    }


    /**
     * Creates an adapter on demand if onCreate has not built one yet. Later calls return the same
     * instance.
     */
    public RecyclerView.Adapter getAdapter() {
        if (adapter == null)
            adapter = new AlbumAdapter(getActivity(), pics, answers, vipTypeName);
        return adapter;
    }

    public void getAlbumByUserID() {
        PhotoUploader.getInstance().loadPicture(getActivity(), userId, new FillPicsCallback(this));
    }

    /**
     * Clears and refills in place, because the adapter holds this list object. With 4 loaded
     * photos the list ends with 5 entries, the last a placeholder whose path is "add_pic_action".
     * With 9 or more photos nothing is appended. An empty album gives just the placeholder.
     */
    protected void fillPics(List<AblumImage> pics) {
        this.pics.clear();
        this.pics.addAll(pics);

        int rangeToInsert = 0;
        if (pics.size() < MAX_ALBUM_NUM) {
            rangeToInsert++;
        }

        for (int i = 0; i < rangeToInsert; i++) {
            AblumImage empty = new AblumImage();
            empty.setPath("add_pic_action");
            this.pics.add(empty);
        }
    }

    /**
     * Drops every entry whose path contains the placeholder marker, so only real photos reach the
     * photo screen: [A, B, placeholder] becomes [A, B].
     */
    protected ArrayList<AblumImage> getIntentArrayList(ArrayList<AblumImage> pics) {
        ArrayList<AblumImage> result = new ArrayList<AblumImage>();
        for (AblumImage picture : pics) {
            if (!picture.getPath().contains("add_pic_action")) {
                result.add(picture);
            }
        }
        return result;
    }

    protected void initUserId() {
        userId = UserSession.getInstance(getActivity()).userId;
        userpid = UserSession.getInstance(getActivity()).userPid;
    }

    protected void showPhotoEditActivity(ArrayList<AblumImage> pics, AblumImage curAblum) {
        setCommonInfo();
        Intent intent = new Intent(getActivity(), ProfilePhotoShowActivity.class);
        ArrayList<AblumImage> intentPictures = getIntentArrayList(pics);
        // The index is taken in the filtered list, so it matches the positions the photo screen
        // sees. Tapping B in [A, B, placeholder] sends size 2 and index 1.
        int index = intentPictures.indexOf(curAblum);
        intent.putExtra("size", intentPictures.size());
        intent.putExtra("index", index);

        intent.putParcelableArrayListExtra("pids", getIntentArrayList(intentPictures));
        intent.putExtra("isMain", hasMain());
        intent.putExtra("targetId", userId);
        startActivityForResult(intent, REQUEST_BIG_ABLUM);
        onZhuGeAction(index);
    }

    protected boolean hasMain() {
        return true;
    }

    class AlbumAdapter extends ProfileInfoAdapter {

        public AlbumAdapter(Context context, ArrayList<AblumImage> picture2s, List<QAInfo> answers, String vipTypeName) {
            super(context, picture2s, answers, vipTypeName);
        }

        @Override
        protected void loadCoverImage(DynamicListAdapter.PhotoViewHolder holder) {
            super.loadCoverImage(holder);
        }

        @Override
        public void setPicClickAction(final AblumImage picture, AlbumImageView albumImageView) {
            super.setPicClickAction(picture, albumImageView);

            String key = picture.getPath();
            ImageView iv_show = albumImageView.getImageShowView();
            albumImageView.setVisibility(View.VISIBLE);
            // A placeholder shows the add icon centered, while a real photo loads from its URL,
            // center-cropped. The parent's cover marking is applied afterwards in both cases.
            if (TextUtils.equals("add_pic_action", key)) {
                iv_show.setScaleType(ImageView.ScaleType.CENTER);
                iv_show.setImageResource(R.drawable.add_ablum_lesdo);
            } else {
                iv_show.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.getInstance(context).imageLoader.displayImage(BitmapUtil.getImageUrl(key), iv_show,ImageUtil.socialDefaultOptions());
            }
            super.bindCover(picture, albumImageView);

        }
    }

}
