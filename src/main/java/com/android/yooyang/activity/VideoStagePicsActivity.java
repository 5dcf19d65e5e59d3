/*
 * Shows the trailer's stage pictures in a grid. onCreate sets the grid's adapter over picList and
 * sends the same main-content request the video page sends, with a handler that holds this
 * activity. onStagePicsLoaded replaces picList with the ids under stagePicIdsInfo and refreshes
 * the grid; a tap opens the big-picture viewer on the whole list.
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

import com.android.yooyang.R;
import com.android.yooyang.activity.photo.SocialCardPhotoShowActivity;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * All stage pictures of the video trailer in a grid; a picture opens the big-picture viewer at
 * that picture.
 */
public class VideoStagePicsActivity extends BaseActivity {

    /**
     * Data of the grid's adapter; it is replaced in place so the adapter keeps reading the same
     * list.
     */
    final ArrayList<String> picList = new ArrayList<>();
    private StagePicsAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, VideoStagePicsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_stage_pics);
        findViewById(R.id.title_left_btn).setOnClickListener(new VideoStagePicsBackListener(this));
        GridView gridView = (GridView) findViewById(R.id.gv_stage_pics);
        adapter = new StagePicsAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new VideoStagePicsItemClickListener(this));
        String req = RequestBuilder.getInstance(this).buildFunc30310Request();
        ApiClient.getInstance(this).sendCmd(req, ApiClient.xxwaMainContentUrl, new VideoStagePicsHttpHandler(this, this));
    }

    /**
     * Takes the stage picture ids of the trailer's main content.
     */
    final void onStagePicsLoaded(JSONObject data) throws JSONException {
        // Parsing runs before the clear, so if it throws, the grid keeps its old pictures.
        ArrayList<String> pids = RequestBuilder.getInstance(null).parsePicIdsByKey(data, "stagePicIdsInfo");
        picList.clear();
        picList.addAll(pids);
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the same extras as the video page: the count, all ids, the tapped id and isMain
     * false.
     */
    final void startBigImageActivity(String pid, ArrayList<String> imageList) {
        Intent intent = new Intent(this, SocialCardPhotoShowActivity.class);
        intent.putExtra("size", imageList.size());
        intent.putStringArrayListExtra("pids", imageList);
        intent.putExtra("currentpid", pid);
        intent.putExtra("isMain", false);
        startActivity(intent);
    }

    /**
     * Reads picList directly, so getCount and getItem always reflect the latest load; the item id
     * is just the position.
     */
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused, but its image is loaded again for the id at this
            // position.
            View view = convertView;
            if (view == null) {
                view = View.inflate(VideoStagePicsActivity.this, R.layout.show_video_pic_item, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
            ImageUtil.getInstance(VideoStagePicsActivity.this).imageLoader.displayImage(
                    CommonUtil.getImageUrl(picList.get(position)), imageView,
                    ImageUtil.forResource(R.drawable.default_loading));
            return view;
        }
    }
}
