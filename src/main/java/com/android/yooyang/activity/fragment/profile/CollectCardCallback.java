/*
 * Receives the server's reply for one page of collected cards and applies it to the fragment's
 * shared state: the cardItems list, its adapter, the empty-layout view and the isLastData flag. A
 * success, a JSON parse error and a network failure each close the fragment's progress indicator.
 */
package com.android.yooyang.activity.fragment.profile;

import android.content.Context;
import android.view.View;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * desc 收藏卡片的请求回调
 */
class CollectCardCallback extends HttpResponseHandler {
    /**
     * Handles the collected-card list: the first page (offset 0) replaces the fragment's cardItems,
     * and a later page is added below them.
     */
    final CollectCardFragment collectCardFragment;
    final int offset;


    CollectCardCallback(CollectCardFragment collectCardFragment, Context context, int offset) {
        super(context);
        this.collectCardFragment = collectCardFragment;
        this.offset = offset;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Base handling runs first, and the progress indicator is closed afterwards so it does not
        // stay up after a failed request.
        super.onFailure(error, content);
        collectCardFragment.clossProgress();
    }

    @Override
    public void onSuccess(String response) {
        try {
            Object object = RequestBuilder.getInstance(collectCardFragment.getActivity()).parseResponse(response);
            // A parsed reply that is not an ArrayList leaves the list and views untouched, but it
            // still reaches clossProgress below.
            if (object instanceof ArrayList) {
                LogUtil.debug(CollectCardFragment.TAG, "colectlist ");
                ArrayList result = (ArrayList) object;
                // The empty layout shows only for an empty first page. An empty later page hides
                // it, because cards from earlier pages stay in the list.
                if (result.isEmpty() && offset == 0) {
                    collectCardFragment.ll_null_layout.setVisibility(View.VISIBLE);
                } else {
                    collectCardFragment.ll_null_layout.setVisibility(View.GONE);
                }
                if (offset == 0) {
                    collectCardFragment.cardItems.clear();
                }
                collectCardFragment.cardItems.addAll(result);

                collectCardFragment.cardItemsAdapter.notifyDataSetChanged();

                // An empty page marks the end of the data. Nothing here sets isLastData back to
                // false, even when offset is 0.
                if (result.size() == 0) {
                    collectCardFragment.isLastData = true;
                }
                LogUtil.debug(CollectCardFragment.TAG, "cardItemsAdapter  count  :" + collectCardFragment.cardItemsAdapter.getItemCount());
            }
            collectCardFragment.clossProgress();
        } catch (JSONException e) {
            e.printStackTrace();
            collectCardFragment.clossProgress();
        }
    }
}
