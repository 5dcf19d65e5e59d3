/*
 * Full-screen photo pager fragment. A caller builds it with newInstance, which stores the photo id
 * list, starting index and total count as arguments. When the view exists, onViewCreated keeps the
 * root, reads the arguments back in fillData, and then builds the title and pager in
 * initContentView, which asks initAdapter for the adapter. fillData must run first because
 * initAdapter hands the pids it read to the adapter. initAdapter is protected, so a subclass can
 * override it to supply a different AbsPhotoAdapter.
 */
package com.android.yooyang.activity.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.AbsPhotoAdapter;
import com.android.yooyang.adapter.PhotoProfileAlumAdapter;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.view.PhotoViewViewPager;

import java.util.ArrayList;

public class PhotoShowFragment extends Fragment {
    private static final String TAG = "PhotoShowFragment";
    protected PhotoViewViewPager vp_photo;
    protected View contentView_;

    protected ImageButton title_left_btn;
    protected ImageButton title_right_btn;
    protected TextView titleText;
    protected int width;
    protected ArrayList<String> pids;
    protected AbsPhotoAdapter adapter;
    protected int author;
    protected boolean isMain;
    protected int size = 0;
    protected String targetid;
    protected int currentIndex;

    /**
     * size is shown as the title's total and is not checked against pids.size(); isMain is not put
     * in the bundle, so fillData reads it as false.
     */
    public static PhotoShowFragment newInstance(ArrayList<String> pids, int showid, int size) {
        PhotoShowFragment fragment = new PhotoShowFragment();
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
     * Returns null until onViewCreated has stored the root view.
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
        title_left_btn = (ImageButton) view.findViewById(R.id.title_left_btn);
        title_right_btn = (ImageButton) view.findViewById(R.id.title_right_btn);
        title_right_btn.setImageResource(R.drawable.title_btn_more_card);
        titleText = (TextView) view.findViewById(R.id.title_text);
        int showId = getArguments().getInt("index",0);
        size = getArguments().getInt("size",0);
        // The ints add before the string is joined: index 2 and size 5 give "3 / 5".
        titleText.setText(showId+1+" / "+size);
        vp_photo = (PhotoViewViewPager) view.findViewById(R.id.vp_photo);
        initAdapter();
        vp_photo.setAdapter(adapter);
        // currentIndex starts equal to the page the pager opens on.
        currentIndex = showId;
        vp_photo.setCurrentItem(showId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(TAG,"onCreateView");
        return inflater.inflate(R.layout.photo_edit,container,false);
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
        contentView_=view;
        fillData();
        initContentView(view);
    }
}
