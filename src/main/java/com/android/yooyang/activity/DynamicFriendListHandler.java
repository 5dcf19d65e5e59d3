/*
 * Handles the reply for one page of the friend card list: parsed items are appended to friendlist
 * and the adapter redraws. An empty page marks the list as fully loaded, and if the list is still
 * empty after appending, the screen falls back to the joined card list. On success, parse error
 * and network failure, the in-flight flag is cleared and the progress view is closed.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONException;

class DynamicFriendListHandler extends HttpResponseHandler {
    final DynamicActivity activity;

    DynamicFriendListHandler(DynamicActivity dynamicActivity, Context context) {
        super(context);
        this.activity = dynamicActivity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            Object resultObject = RequestBuilder.getInstance(this.activity).parseResponse(content);
            // Only an ArrayList counts as data; any other parsed type skips the update but still
            // runs the finally block.
            if (resultObject instanceof ArrayList) {
                ArrayList itemlist = (ArrayList) resultObject;
                if (itemlist.size() == 0) {
                    this.activity.hasComputeCreate = true;
                }
                this.activity.friendlist.addAll(itemlist);
                this.activity.friendCommunityCardListAdapter.notifyDataSetChanged();
                // This check runs after appending, so it holds only when no items are held at all,
                // for example when the first page comes back empty.
                if (this.activity.friendlist.size() == 0) {
                    this.activity.setJoinCardList();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // If the flag stayed set, no further friend page request could start, so it is cleared
            // on every path.
            this.activity.isRunningGetDataFriend = false;
            this.activity.clossProgress();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.isRunningGetDataFriend = false;
        this.activity.clossProgress();
    }
}
