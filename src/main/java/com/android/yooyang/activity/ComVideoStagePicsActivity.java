/*
 * Shows the stage pictures of one post in a grid. newIntent packs the post id and title into
 * extras, and onCreate wires the title bar and the grid. It then enqueues a ComVideoStageService
 * load for that id with a StageItemCallback bound to this activity. picList is the shared state:
 * showStageItem refills it, StagePicsAdapter reads it for every cell, and previewPic copies a list
 * into the viewer's extras. The grid stays empty until a usable item arrives.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.photo.SocialCardPhotoShowActivity;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.video.model.VideoStageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * All stage pictures of one film in a grid, opened from the film page's stills section; a picture
 * opens the big-picture viewer at that picture.
 */
public class ComVideoStagePicsActivity extends BaseActivity {

    /**
     * newIntent writes these two keys and onCreate reads them back, so the two must match; the
     * post id is what the service sends as its film id.
     */
    private static final String EXTRA_POST_ID = "postId";
    private static final String EXTRA_TITLE = "title";

    /**
     * Picture ids, turned into URLs only when a cell is drawn. The list is changed in place so the
     * adapter, which reads this same list, sees every refill.
     */
    final ArrayList<String> picList = new ArrayList<>();
    private StagePicsAdapter adapter;
    private TextView titleView;

    /**
     * A null title reaches setText as null, which shows an empty title until the loaded item
     * brings one.
     */
    public static Intent newIntent(Context context, String postId, String title) {
        Intent intent = new Intent(context, ComVideoStagePicsActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_video_stage_pics);
        findViewById(R.id.title_left_btn).setOnClickListener(new BackClickListener2(this));
        titleView = (TextView) findViewById(R.id.title_text);
        // This title shows at once; showStageItem replaces it only when the loaded item has a
        // non-null title.
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        GridView gridView = (GridView) findViewById(R.id.gv_stage_pics);
        adapter = new StagePicsAdapter();
        // getCount is 0 here, so the grid starts empty and fills on notifyDataSetChanged.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PicItemClickListener(this));
        // The load starts last because its result is applied to titleView and adapter, which must
        // already exist.
        new ComVideoStageService(getIntent().getStringExtra(EXTRA_POST_ID)).enqueue(new StageItemCallback(this));
    }

    /**
     * Replaces the grid with the loaded pictures; a null item or missing lists change nothing.
     */
    final void showStageItem(VideoStageItem stageItem) {
        // Both id lists are required because joinPicIdLists takes the two together; if either is
        // missing, the current grid and title stay as they are.
        if (stageItem == null || stageItem.getStagePicIdsInfo() == null || stageItem.getStagePicIdsInfoMD5() == null) {
            return;
        }
        if (stageItem.getTitle() != null) {
            titleView.setText(stageItem.getTitle());
        }
        List<String> pids = RequestBuilder.getInstance(null).joinPicIdLists(stageItem.getStagePicIdsInfo(),
                stageItem.getStagePicIdsInfoMD5());
        // Clear before addAll, so a second result replaces the grid instead of appending to it.
        picList.clear();
        picList.addAll(pids);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the viewer on the whole list, starting at pid.
     */
    final void previewPic(String pid, List<String> imageList) {
        // putStringArrayListExtra needs an ArrayList, so any List is copied. The viewer then gets
        // its own list, apart from picList.
        ArrayList<String> pids = new ArrayList<>(imageList);
        Intent intent = new Intent(this, SocialCardPhotoShowActivity.class);
        // "size" always equals the length of the "pids" list sent with it.
        intent.putExtra("size", pids.size());
        intent.putStringArrayListExtra("pids", pids);
        intent.putExtra("currentpid", pid);
        intent.putExtra("isMain", false);
        startActivity(intent);
    }

    private class StagePicsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int position) {
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids change when the list is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled cell is reused; a layout is inflated only when none is given.
            if (view == null) {
                view = View.inflate(ComVideoStagePicsActivity.this, R.layout.show_video_pic_item, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
            // The image is requested again on every bind, and default_loading is shown as the
            // placeholder until it loads.
            ImageUtil.getInstance(ComVideoStagePicsActivity.this).imageLoader.displayImage(
                    CommonUtil.getImageUrl(picList.get(position)), imageView,
                    ImageUtil.forResource(R.drawable.default_loading));
            return view;
        }
    }
}
