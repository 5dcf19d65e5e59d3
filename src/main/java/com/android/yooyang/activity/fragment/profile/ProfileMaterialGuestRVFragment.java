/*
 * Shows another user's profile album to a guest. Callers build it with newInstance, which stores
 * the target user id and a source tag in the arguments. setUserVisibleHint reads them back and,
 * while pics is empty, asks PhotoUploader for the album through PicsLoadCallback.
 * GuestAlbumAdapter draws from the shared pics list. It shows photos with auth "3" as a lock icon
 * unless hasFriend is set, and shows a live-room card when mLiveCard qualifies.
 * showPhotoEditActivity opens ProfilePhotoShowActivity for a chosen photo.
 */
package com.android.yooyang.activity.fragment.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.android.yooyang.R;
import com.android.yooyang.activity.photo.ProfilePhotoShowActivity;
import com.android.yooyang.adapter.card.DynamicListAdapter;
import com.android.yooyang.data.UserBaseInfo;
import com.android.yooyang.data.UserDetailInfo;
import com.android.yooyang.data.chat.GetUserBaseRequest;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.PicassoImageLoader;
import com.android.yooyang.view.AlbumImageView;
import com.android.yooyang.view.QAInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileMaterialGuestRVFragment extends Fragment {


    /**
     * Argument keys are written by newInstance and read back in setUserVisibleHint, so both sides
     * must use these same constants.
     */
    private static final String TARGET_ID = "targerId";
    private static final String FROM = "from";
    private static final String TAG = ProfileMaterialGuestRVFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    /**
     * Starts out empty and is filled from the arguments only when the fragment becomes visible, so
     * code that runs earlier sees the initial value.
     */
    String mUserID = "";
    private String mFrom = "";

    UserDetailInfo mUserDetailInfo;
    List<QAInfo> answers;
    UserBaseInfo.LiveCardBean mLiveCard;
    GuestAlbumAdapter adapter;
    /**
     * The adapter holds this same list object, so fillPics must change it in place rather than
     * replace it.
     */
    protected ArrayList<AblumImage> pics = new ArrayList<>();
    private boolean hasFriend;


    private void getQAInfo(String targetID) {
        Log.d(TAG, "getQAInfo targetID=" + targetID);
        // The command is built from the target id and posted to the getUserXUrl endpoint, and
        // AnswerListResponseHandler receives the reply.
        String cmd = RequestBuilder.getInstance(getActivity()).buildFindUidRequest(targetID);
        ApiClient.getInstance(getActivity()).sendCmd(cmd, ApiClient.getUserXUrl
                , new AnswerListResponseHandler(ProfileMaterialGuestRVFragment.this, null));
    }

    private void getUserDetailInfo() {
        // The request runs on an io thread, and UserDetailObserver2 is called back on the main
        // thread, so it can touch views.
        RetrofitService.Companion.getInstance().getApi()
                .getUserDetailInfo(new GetUserBaseRequest(mUserID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new UserDetailObserver2(this));
    }


    public static ProfileMaterialGuestRVFragment newInstance(String userID, String from) {
        ProfileMaterialGuestRVFragment fragment = new ProfileMaterialGuestRVFragment();

        Bundle bundle = new Bundle();
        bundle.putString(TARGET_ID, userID);
        bundle.putString(FROM, from);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void initData(String userID) {
        getQAInfo(userID);

        getUserDetailInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_material_guest_rv, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // view_flipper is assigned here, so showEmptyLayout does nothing until the view has been
        // created.
        view_flipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter gets the shared pics list plus whatever answers and mUserID hold at this
        // moment. mUserID is still its initial value if the fragment has not yet been made
        // visible.
        adapter = new GuestAlbumAdapter(getActivity(), pics, answers, mUserID);
        adapter.setListener(new GuestPhotoActionListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void onZhuGeAction(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("被访问的客态个人页ID", mUserID);
        map.put("点击图片数", index);
    }

    public void setCommonInfo() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(getString(R.string.profile_userid), mUserID);
    }

    /**
     * Item 0 is the only item getItemCount reports, so this refreshes the whole list after the
     * flag changes. The adapter from onViewCreated must already exist.
     */
    public void setHasFriend(boolean hasFriend) {
        Logger2.d("hasFriend" + hasFriend);
        this.hasFriend = hasFriend;
        adapter.notifyItemChanged(0);
    }

    /**
     * Only stores the card, and nothing is refreshed here. setLiveClick reads it on the next bind.
     */
    public void setLiveCard(UserBaseInfo.LiveCardBean cardBean) {
        mLiveCard = cardBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The arguments are read on every visible call. The album is fetched only while pics is
        // still empty, so showing the fragment again after a load sends no new request.
        if (isVisibleToUser) {
            mUserID = getArguments().getString(TARGET_ID);
            mFrom = getArguments().getString(FROM);
            if (pics.size() == 0) {
                getAlbumByUserID();
            }
        }
    }

    public void getAlbumByUserID() {
        PhotoUploader.getInstance().loadPicture(getActivity(), mUserID, new PicsLoadCallback(this));
    }

    /**
     * Shows flipper child 1 for an empty album and child 0 otherwise. It returns early if the view
     * has not been created yet.
     */
    final void showEmptyLayout() {
        if (view_flipper == null) {
            return;
        }
        if (pics.isEmpty()) {
            view_flipper.setDisplayedChild(1);
        } else {
            view_flipper.setDisplayedChild(0);
        }
    }


    /**
     * Replaces the contents in place. No add-photo placeholder is appended on the guest page.
     */
    protected void fillPics(List<AblumImage> pics) {
        this.pics.clear();
        this.pics.addAll(pics);
    }

    /**
     * Sent as the isMain extra, so the photo screen receives false from this page.
     */
    protected boolean hasMain() {
        return false;
    }

    private ViewFlipper view_flipper;


    protected void showPhotoEditActivity(ArrayList<AblumImage> pics, AblumImage curAblum) {
        setCommonInfo();
        Intent intent = new Intent(getActivity(), ProfilePhotoShowActivity.class);
        // indexOf relies on AblumImage equality. For a list of three where the second photo is
        // tapped, size is 3 and index is 1. A photo not in the list gives -1.
        int index = pics.indexOf(curAblum);
        intent.putExtra("size", pics.size());
        intent.putExtra("index", index);

        intent.putParcelableArrayListExtra("pids", pics);
        intent.putExtra("isMain", hasMain());
        intent.putExtra("hasFriend", hasFriend);
        intent.putExtra("targetId", mUserID);
        startActivity(intent);
        onZhuGeAction(index);
    }


    /**
     * Reports exactly one item, with view type 0 and id 0. The overrides below change how that row
     * draws photos, the cover mark and the live card.
     */
    class GuestAlbumAdapter extends ProfileMaterialAdapter {

        public GuestAlbumAdapter(Context context, ArrayList<AblumImage> pics, List<QAInfo> answers, String userId) {
            super(context, pics, answers, userId);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        protected void setLiveClick(LiveViewHolder holder) {
            super.setLiveClick(holder);
            // The live card shows only when a card is set, it has a chat room id, and the fragment
            // was not opened with the source tag "直播界面". In every other case the card view is
            // hidden.
            if (mLiveCard != null && !TextUtils.isEmpty(mLiveCard.chatRoomId) && !TextUtils.equals(mFrom, "直播界面")) {
                holder.setShown(true);
                String cover = BitmapUtil.getPicUrlByMd5(mLiveCard.userPicIdMD5);
                PicassoImageLoader.INSTANCE.loadRounded(cover, holder.cover);
                holder.title.setText(mLiveCard.topic);
                holder.viewerNum.setText(getString(R.string.live_num, mLiveCard.liveNum));
            } else {
                holder.setShown(false);
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        protected void loadCover(DynamicListAdapter.PhotoViewHolder holder) {
            super.loadCover(holder);
            holder.background.setVisibility(View.GONE);
        }

        @Override
        protected void bindCover(AblumImage image, AlbumImageView albumImageView) {
            // Every photo is drawn without the cover mark on this page.
            albumImageView.setCover(false);
        }

        @Override
        public void setImageClick(AblumImage image, AlbumImageView albumImageView) {
            super.setImageClick(image, albumImageView);
            String path = image.getPath();
            ImageView imageShowView = albumImageView.getImageShowView();
            albumImageView.setVisibility(View.VISIBLE);
            // The checks run in order. A photo with auth "3" shows the lock icon unless hasFriend
            // is set, and this check comes before the add-photo path test. The placeholder path
            // gets the add icon. Anything else loads from its URL, center-cropped.
            if (!hasFriend && TextUtils.equals(image.getAuth(), "3")) {
                imageShowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageShowView.setImageResource(R.drawable.photo_lock);
            } else if (TextUtils.equals("add_pic_action", path)) {
                imageShowView.setScaleType(ImageView.ScaleType.CENTER);
                imageShowView.setImageResource(R.drawable.add_ablum_lesdo);
            } else {
                imageShowView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.getInstance(getActivity()).imageLoader.displayImage(BitmapUtil.getImageUrl(path), imageShowView, ImageUtil.socialDefaultOptions());
            }
            // 封面
            bindCover(image, albumImageView);

        }
    }

}
