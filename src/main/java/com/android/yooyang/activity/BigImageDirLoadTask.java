/*
 * Background task that builds the image path list through the viewer's listAlldir, then on the UI
 * thread loads it into the pager and jumps to the remembered page.
 */
package com.android.yooyang.activity;

import android.os.AsyncTask;

import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

/**
 * 获取图片目录的异步类
 */
class BigImageDirLoadTask extends AsyncTask<String, Void, ArrayList<String>> {
    private final BigImageShowTestActivity activity;

    BigImageDirLoadTask(BigImageShowTestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        // Only the first argument is read, so execute needs at least one path.
        String path = params[0];
        return activity.listAlldir(path);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<String> strings) {
        // A finishing activity is skipped so its views and adapter are not touched during
        // teardown.
        if (activity != null && !activity.isFinishing()) {
            activity.dataList.clear();
            activity.dataList.addAll(strings);
            activity.albumPagerAdapter.notifyDataSetChanged();
            LogUtil.info(BigImageShowTestActivity.TAG, "currentIndex : " + activity.currentIndex);
            activity.viewPager.setCurrentItem(activity.currentIndex, false);
            // The page-selected callback runs only when the list is non-empty, because an empty
            // list has no page at currentIndex.
            if (!activity.dataList.isEmpty()) {
                activity.onCurPageSelected(activity.currentIndex);
            }
        }
    }
}
