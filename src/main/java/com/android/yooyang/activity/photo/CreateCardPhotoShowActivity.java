/*
 * Photo viewer for card drafts. A static helper builds its launch Intent from a list of photo ids
 * and the current one, and fillContainer shows them in a PhotoCreateCardFragment.
 */
package com.android.yooyang.activity.photo;

import android.content.Context;
import android.content.Intent;

import com.android.yooyang.R;

import java.util.ArrayList;

/**
 * 做稿件的大图查看
 */

public class CreateCardPhotoShowActivity extends PhotoActivity {


    public static Intent startCreateCardPhotoShowActivity(Context context, ArrayList<String> pids,String currentPid){
        Intent intent = new Intent(context, CreateCardPhotoShowActivity.class);
        // index is the first match of currentPid, and "currentpid" is read back from that slot.
        // PhotoActivity works out the start position from "currentpid", not from "index".
        int index = pids.indexOf(currentPid);
        intent.putExtra("index", index);
        intent.putExtra("size", pids.size());
        intent.putStringArrayListExtra("pids", pids);
        intent.putExtra("currentpid",pids.get(index));
        intent.putExtra("isMain", false);

        if (context instanceof Context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
    @Override
    protected void fillContainer(ArrayList<String> pics, int currentIndex, int size) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter,
                PhotoCreateCardFragment.newInstance(pics, currentIndex, size)).commit();
    }
}
