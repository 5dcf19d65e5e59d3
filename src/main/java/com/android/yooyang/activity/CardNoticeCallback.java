/*
 * Handles the HTTP reply for one page of card notices on the notice list screen. On success it
 * parses the page and merges it into the CardNoticeManager store at the activity's current offset.
 * It then appends the manager's full notice list to the list behind the adapter and refreshes the
 * view. If the parsed reply is not a JSON object, it shows whatever the manager already holds.
 * Success, parse errors and request failure each close the progress display.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.adapter.CardNoticeManager;
import com.android.yooyang.domain.card.CardNotice;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CardNoticeCallback  extends HttpResponseHandler{
    final CardNoticeListActivity activity;
    /**
     * Paging offset captured when the request was made and passed to the parser; the merge into
     * the store uses the activity's live offset field instead.
     */
    final int offsetArg;

    CardNoticeCallback(CardNoticeListActivity activity, Context context, int offsetArg) {
        super(context);
        this.activity = activity;
        this.offsetArg = offsetArg;
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
        // Clearing the flag lets the scroll listener ask for a page again; while it stays set,
        // paging is blocked.
        activity.isRunningGetData = false;
        activity.clossProgress();
    }

    @Override
    public void onSuccess(String response) {
        try {
            Object responseData = RequestBuilder.getInstance(activity).parseResponse(response);
            if (responseData instanceof JSONObject) {
                Logger2.log(responseData.toString(),new Object[0]);
                ArrayList<CardNotice> cardNotices = activity.paserJsonRet((JSONObject) responseData,offsetArg);
                CardNoticeManager.getInstance().addCardNoticeAll(activity.offset, cardNotices);
                // The count is taken from the fresh page before the variable is reassigned to the
                // manager's whole list.
                int size = cardNotices.size();
                cardNotices = CardNoticeManager.getInstance().getCardNotices();
                if(size>0){
                    activity.hasNew=true;
                }
                activity.cardItems.addAll(cardNotices);
                // A page shorter than 50, the step the scroll listener advances the offset by,
                // sets isOpenDBData; for example, a 30-item page sets it, and the scroll listener
                // passes it to its next load call.
                if(size<50){
                    activity.isOpenDBData=true;
                }
                activity.cardLNoticeListAdapter.notifyDataSetChanged();
                // Records the current time as the last notice fetch and saves it to the session
                // store.
                UserSession.getInstance(activity.getApplicationContext()).lastNoticeTime=System.currentTimeMillis();
                UserSession.getInstance(activity.getApplicationContext()).saveLastNoticeTime();
                activity.setIsSubmit();
            } else {
                activity.isOpenDBData=true;
                ArrayList<CardNotice> cardNotices = CardNoticeManager.getInstance().getCardNotices();
                activity.cardItems.addAll(cardNotices);
                activity.cardLNoticeListAdapter.notifyDataSetChanged();
            }
            activity.clossProgress();
        } catch (JSONException e) {
            activity.clossProgress();
            e.printStackTrace();
        }
    }

}
