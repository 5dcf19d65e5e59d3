/*
 * Handles the reply to a social list request for the list activity. A parsed ArrayList either
 * appends a new page to the list, or, when the callback was built with an item, copies only that
 * item's focus type from the matching user in the reply. The progress indicator is closed after
 * success, failure or a parse error.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.view.DataItem;

import java.util.ArrayList;

class SociallistRequestCallback extends HttpResponseHandler {
    final SociallistActivity activity;
    final DataItem item;


    SociallistRequestCallback(SociallistActivity activity, Context context, DataItem item) {
        super(context);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.closeProgress();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            Object req = RequestBuilder.getInstance(activity).parseResponse(
                    content);
            if (req instanceof ArrayList<?>) {
                ArrayList<DataItem> list = (ArrayList<DataItem>) req;
                // An empty page marks the end of data and turns pull-to-load off; any non-empty
                // page turns it back on.
                if (list.size() == 0) {
                    activity.isLastData = true;
                    activity.lv_social_list.setPullLoadEnable(false);
                    activity.lv_social_list.setNoMoreDataMsg();
                } else {
                    activity.lv_social_list.setPullLoadEnable(true);
                }

                // 更新成功刷新ListItem的关注状态
                if (item != null) {
                    for (DataItem entry : list) {
                        if (TextUtils.equals(entry.mBaseInfo.userID, item.mBaseInfo.userID)) {
                            // If item is no longer in itemList, indexOf gives -1, get throws, and
                            // the catch below prints the error.
                            activity.itemList.get(activity.itemList.indexOf(item)).mBaseInfo.focusType = entry.mBaseInfo.focusType;
                            activity.mListAdapter.setItems(activity.itemList);
                            break;
                        }
                    }
                } else {
                    activity.itemList.addAll(list);
                    activity.mListAdapter.notifyDataSetChanged();
                }
            }
            activity.closeProgress();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so the progress still closes and the screen is not left
        // waiting.
        activity.closeProgress();
        return;
    }
}
