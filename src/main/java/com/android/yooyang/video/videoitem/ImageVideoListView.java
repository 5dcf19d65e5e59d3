package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.android.yooyang.activity.photo.SocialCardPhotoShowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stage pictures section of the film page. A picture opens the big-picture viewer over all
 * pictures of the section; the title opens the film's stage pictures page.
 */
public class ImageVideoListView extends VideoSectionView {

    private String filmId;

    public ImageVideoListView(Context context) {
        super(context);
    }

    public ImageVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
        titleView.setOnClickListener(new StagePicsClickListener(this, filmId));
    }

    public void setData(List<String> pics, String eventName) {
        clearEntries();
        if (pics == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>(pics);
        for (String pid : list) {
            addEntry(pid, null, 120, 80, new JutouClickListener(this, pid, list, eventName));
        }
    }

    /**
     * Opens the big-picture viewer at the picture given as title, over all pictures of list.
     */
    void showImages(String title, ArrayList<String> list) {
        Intent intent = new Intent(getContext(), SocialCardPhotoShowActivity.class);
        intent.putExtra("size", list.size());
        intent.putStringArrayListExtra("pids", list);
        intent.putExtra("currentpid", title);
        intent.putExtra("isMain", false);
        getContext().startActivity(intent);
    }
}
