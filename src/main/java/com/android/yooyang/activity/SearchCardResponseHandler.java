/*
 * Handles the card search reply. Depending on listType it parses either the matched cards or a
 * recommended list, sets the list header, and replaces the shown cards. An empty result ends
 * paging.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

class SearchCardResponseHandler extends HttpResponseHandler {

    private final SearchCardActivity activity;

    SearchCardResponseHandler(SearchCardActivity searchCardActivity, Context context) {
        super(context);
        this.activity = searchCardActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The running flag is cleared on failure too, so another search can be sent.
        activity.isRunning = false;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        // The flag is cleared before parsing, so a later exception still leaves searching
        // possible.
        activity.isRunning = false;
        try {
            RequestBuilder helper = RequestBuilder.getInstance(null);
            Object data = helper.parseResponse(content);
            if (data instanceof JSONObject) {
                JSONObject jsonData = (JSONObject) data;
                // getString throws when listDesc or listType is missing; the catch below then only
                // logs and closes the progress view.
                String listDesc = jsonData.getString("listDesc");
                ArrayList<CommonCardItem> infos;
                // listType "1" means posted-set cards with a plain header. Any other value means
                // recommended cards with the other header style plus a no-result statistics event.
                if (TextUtils.equals("1", jsonData.getString("listType"))) {
                    infos = RequestBuilder.getInstance(null).parsePostedSetCards(jsonData);
                    activity.cardItemsAdapter.setHeader(false, listDesc);
                } else {
                    infos = RequestBuilder.getInstance(null).parseExcellentCards(jsonData);
                    activity.cardItemsAdapter.setHeader(true, listDesc);
                    /**
                     * 搜索无结果_推荐流展示
                     */
                    MobclickAgent.onEvent(activity, "搜索无结果_推荐流展示");
                }
                // An empty or null list shows a toast, sets isLastData so the scroll listener
                // stops loading more, and returns. The cards already shown stay on screen.
                if (infos == null || infos.size() == 0) {
                    DialogUtil.showToast(activity.getApplicationContext(), "没有找到相关的信息");
                    activity.isLastData = true;
                    activity.clossProgress();
                    return;
                }
                // Clear before addAll so that a new page replaces the previous cards instead of
                // adding to them.
                activity.cardItems.clear();
                activity.cardItems.addAll(infos);
                activity.cardItemsAdapter.notifyDataSetChanged();
            }

            // Progress is closed on every path, including replies that are not a JSON object.
            activity.clossProgress();

        } catch (Exception e) {
            LogUtil.error(SearchCardActivity.TAG, e.toString());
            activity.clossProgress();
        }
    }
}
