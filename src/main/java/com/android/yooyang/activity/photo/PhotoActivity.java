/*
 * Base of the photo viewers. onCreate sets the single-fragment layout, then init reads the launch
 * extras and passes the id list, start index and size to the subclass's fillContainer.
 * MobclickAgent is told of each pause and resume so Umeng analytics can track the screen.
 */
package com.android.yooyang.activity.photo;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.activity.WhiteStatusBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class PhotoActivity extends WhiteStatusBaseActivity {
    protected static final String TAG = "PhotoActivity";

    protected boolean isMain;
    protected String targetId;
    /**
     * Linear search with TextUtils.equals, so two nulls also match. For example, pids [a, b, c]
     * with currentpid b gives 1, and an id that is not found falls back to 0.
     */
    public int getCurrentIndex(ArrayList<String> pids,String currentpid){
        int size = pids.size();
        for (int i=0;i<size;i++){
            if (TextUtils.equals(pids.get(i),currentpid)){
                return i;
            }
        }
        return 0;
    };


    public void init() {
        ArrayList<String> pids = getIntent().getStringArrayListExtra("pids");
        String currentPid = getIntent().getStringExtra("currentpid");
        int currentIndex = getCurrentIndex(pids, currentPid);
        //如果是给别人的名片的话，需要传入targetid
        targetId = getIntent().getStringExtra("targetId");
        isMain = getIntent().getBooleanExtra("isMain", false);
        // size defaults to 0 when the extra is absent. It is not taken from the list length.
        int size = getIntent().getIntExtra("size", 0);


        fillContainer(pids,currentIndex,size);


    }


    protected abstract void fillContainer(ArrayList<String> pids,int currentIndex,int size);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // init runs after setContentView because fillContainer replaces R.id.contenter, which must
        // already be in the view.
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }
}
