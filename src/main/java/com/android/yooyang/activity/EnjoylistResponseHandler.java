/*
 * Receives one page of the activity's social list, parses it with RequestBuilder, appends it to
 * the activity's item list and refreshes the adapter. The page size decides whether pull-to-load
 * stays on, and the progress indicator closes on failure, on success and on parse errors.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.Logger2;

import java.util.ArrayList;

class EnjoylistResponseHandler extends HttpResponseHandler {
    final EnjoylistActivity activity;

    EnjoylistResponseHandler(EnjoylistActivity activity, Context cxt) {
        super(cxt);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.lv_social_list.stopLoadMore();
        activity.closeProgress();
    }

    @Override
    public void onSuccess(String json) {
        super.onSuccess(json);
        // Stopped before the page is read, so a last page's no-more message stays.
        activity.lv_social_list.stopLoadMore();
        try {
            Object result = RequestBuilder.getInstance(activity).parseResponse(json);
            if (result instanceof ArrayList<?>) {
                ArrayList list = (ArrayList) result;
                // A page under 30 items counts as the last one: 12 items disables load-more and
                // shows the no-more message, while exactly 30 keeps it on.
                if (list.size() == 0 || list.size() < 30) {
                    activity.lv_social_list.setPullLoadEnable(false);
                    activity.lv_social_list.setNoMoreDataMsg();
                } else {
                    activity.lv_social_list.setPullLoadEnable(true);
                }
                // Appended rather than replaced, so earlier pages stay in the list.
                activity.itemList.addAll(list);
                activity.listadapter.notifyDataSetChanged();

            }
            activity.closeProgress();
        } catch (Exception e) {
            Logger2.logError(e.toString());
            activity.closeProgress();
        }
    }
}
