/*
 * Click handler for a response row's photo: it opens the full-size image screen for the stored
 * picture id, then records an analytics event through the adapter's context.
 */
package com.android.yooyang.adapter.response;

import android.content.Intent;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardBigImageShowActivity;
import com.umeng.analytics.MobclickAgent;

/** 图片点击 */
class ImageClickListener implements View.OnClickListener {

    /** 适配器 */
    final ResponseAdapter adapter;
    /** 图片id */
    final String pid;

    ImageClickListener(ResponseAdapter adapter, String pid) {
        this.adapter = adapter;
        this.pid = pid;
    }

    @Override
    public void onClick(View view) {
        Intent bigImageIntent = new Intent(adapter.context, CardBigImageShowActivity.class);
        // The pid is an empty string when the card has no picture, because bindPictures attaches
        // this listener even when the photo is hidden.
        bigImageIntent.putExtra("pid", pid);
        adapter.context.startActivity(bigImageIntent);
        MobclickAgent.onEvent(adapter.context, adapter.context
                .getString(R.string.statistics_responditem_image));
    }
}
