/*
 * Profile photo viewer that reads the photo list and display flags from its launching Intent and
 * shows them in a PhotoEditFragment placed in the contenter container. init stores targetId,
 * isMain and hasFriend on the activity. fillContainer reuses those stored values, so it relies on
 * init having run first.
 */
package com.android.yooyang.activity.photo;

import android.os.Bundle;

import com.android.yooyang.R;

import java.util.ArrayList;

public class ProfilePhotoShowActivity extends PhotoActivity {
    private boolean hasFriend;




    @Override
    protected void fillContainer(ArrayList<String> pids, int showId, int size) {
        ArrayList listpid = getIntent().getParcelableArrayListExtra("pids");
        // The opening page is the position of the currentpid extra within the pids extra, not the
        // showId passed in.
        int index = listpid.indexOf(getIntent().getParcelableExtra("currentpid"));
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, PhotoEditFragment.newInstance(listpid, targetId, isMain, index, size, hasFriend)).commit();
    }

    @Override
    public void init() {
        ArrayList listpid = getIntent().getParcelableArrayListExtra("pids");
        int showId = getIntent().getIntExtra("index", 0);
        targetId = getIntent().getStringExtra("targetId");
        isMain = getIntent().getBooleanExtra("isMain", false);
        int size = getIntent().getIntExtra("size", 0);
        hasFriend = getIntent().getBooleanExtra("hasFriend", false);
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, PhotoEditFragment.newInstance(listpid, targetId, isMain, showId, size, hasFriend)).commit();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
