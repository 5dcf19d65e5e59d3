/*
 * Full-screen pager for a list of photo ids, built like PhotoShowFragment but on the
 * photo_edit_social layout, with no left title button and a handle on the photo_edit_main
 * container. newInstance packs pids, starting index and count into the arguments. onViewCreated
 * stores the root, then fillData reads pids and isMain, then initContentView sets the title and
 * gives the pager the adapter from initAdapter, opened at the start index. The order matters
 * because initAdapter needs the pids that fillData reads.
 */
package com.android.yooyang.activity.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.AbsPhotoAdapter;
import com.android.yooyang.adapter.PhotoProfileAlumAdapter;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.PhotoViewViewPager;

import java.util.ArrayList;

public class PhotoSocialShowFragment extends Fragment {
    private static final String TAG = "PhotoSocialShowFragment";
    protected PhotoViewViewPager vp_photo;

    protected View contentView_;

    protected ImageButton title_right_btn;
    protected TextView titleText;
    protected int width;
    protected ArrayList<String> pids;
    protected AbsPhotoAdapter adapter;
    protected int author;
    protected boolean isMain;
    protected int size;
    protected String targetid;
    protected int currentIndex;
    protected RelativeLayout photo_edit_main;

    /**
     * isMain is not put in the bundle here, so fillData falls back to false unless the caller adds
     * it to the arguments afterwards.
     */
    public static PhotoSocialShowFragment newInstance(ArrayList<String> pids, int showid, int size) {
        PhotoSocialShowFragment fragment = new PhotoSocialShowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pids", pids);
        bundle.putInt("index", showid);
        bundle.putInt("size", size);
        fragment.setArguments(bundle);
        return fragment;

    }

    protected void fillData() {
        width = BitmapUtil.getScreenWidth(getActivity());
        pids = getArguments().getStringArrayList("pids");
        isMain = getArguments().getBoolean("isMain", false);
    }

    /**
     * Searches the stored root, so it returns null before onViewCreated.
     */
    protected View findViewById(int id) {
        if (contentView_ == null)
            return null;
        return contentView_.findViewById(id);
    }

    protected void initAdapter() {
        adapter = new PhotoProfileAlumAdapter(getActivity(), pids);
    }

    protected void initContentView(View view) {
        title_right_btn = (ImageButton) view.findViewById(R.id.title_right_btn);
        // This lookup works only because onViewCreated sets contentView_ before calling
        // initContentView; otherwise it would return null.
        photo_edit_main = (RelativeLayout) findViewById(R.id.photo_edit_main);
        titleText = (TextView) view.findViewById(R.id.title_text);
        int showId = getArguments().getInt("index", 0);
        size = getArguments().getInt("size", 0);
        // With index 0 and size 4 the title reads "1 / 4", since showId + 1 is summed before the
        // string is joined.
        titleText.setText(showId + 1 + " / " + size);
        vp_photo = (PhotoViewViewPager) view.findViewById(R.id.vp_photo);
        initAdapter();
        vp_photo.setAdapter(adapter);
        currentIndex = showId;
        // currentIndex records the opening page; setCurrentItem comes after setAdapter so the
        // pager has pages to move to.
        vp_photo.setCurrentItem(showId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(TAG, "onCreateView");
        return inflater.inflate(R.layout.photo_edit_social, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentView_ = view;
        fillData();
        initContentView(view);
    }
}
