/*
 * Handles the reply for one page of the joined card list: parsed items are appended to jionlist
 * and the adapter redraws. An empty page sets a flag that ends paging. Success, parse error and
 * network failure all clear the in-flight flag and close the progress view.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONException;

class DynamicJoinListHandler extends HttpResponseHandler {
    final DynamicActivity activity;

    DynamicJoinListHandler(DynamicActivity dynamicActivity, Context context) {
        super(context);
        this.activity = dynamicActivity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            Object resultObject = RequestBuilder.getInstance(this.activity).parseResponse(content);
            if (resultObject instanceof ArrayList) {
                ArrayList itemlist = (ArrayList) resultObject;
                // DynamicScrollListener2 checks hasComputeJoin and stops asking for more pages
                // once it is set.
                if (itemlist.size() == 0) {
                    this.activity.hasComputeJoin = true;
                }
                this.activity.jionlist.addAll(itemlist);
                this.activity.jionCommunityCardListAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Clearing isRunningGetDataJoin here and in onFailure lets the scroll listener start
            // the next page; if it stayed set, paging would stop.
            this.activity.isRunningGetDataJoin = false;
            this.activity.clossProgress();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.isRunningGetDataJoin = false;
        this.activity.clossProgress();
    }
}
