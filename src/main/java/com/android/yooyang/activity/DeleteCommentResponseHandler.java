/*
 * Handles the server reply to a delete request for one entry in the card detail activity's list.
 * On a "true" result it removes the entry at the stored position from cardContents or from
 * cardcomments, chosen by isComment, then refreshes the shared adapter and shows a toast. For
 * comments it also lowers the shown comment count. If the adapter is left empty, it steps back one
 * page and reloads from that page's offset.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

import org.json.JSONException;

class DeleteCommentResponseHandler extends HttpResponseHandler {
    final CardInfoSupportEmojiActivity activity;
    /**
     * Selects the list to remove from: true means cardcomments, false means cardContents.
     */
    final  boolean isComment;
    /**
     * Index into the chosen list, captured when the request was sent; it must still point at the
     * same entry when the reply arrives.
     */
    final int position;

    DeleteCommentResponseHandler(CardInfoSupportEmojiActivity activity, Context context, boolean isComment, int position) {
        super(context);
        this.activity = activity;
        this.isComment = isComment;
        this.position = position;
    }

    @Override
    public void onSuccess(String content) {
        try {
            Object result = RequestBuilder.getInstance(activity).parseResponse(content);
            if (result instanceof String) {
                String success = (String) result;
              if (TextUtils.equals(success, "true")&&!isComment) {
                    activity.cardContents.remove(position);
                    activity.commentCardListAdapter.notifyDataSetChanged();
                    DialogUtil.showShortToast(activity.getBaseContext(), "删除成功");
                } else if (TextUtils.equals(success, "true") && isComment) {
                    activity.cardcomments.remove(position);
                    activity.commentCardListAdapter.notifyDataSetChanged();
                    activity.commentNumReduceOne();
                    DialogUtil.showShortToast(activity.getBaseContext(), "删除成功");
                }
                // Runs for any string result, "true" or not. Example: currentPage 3 becomes 2,
                // offset becomes 2 * 20 = 40, and getCardInfo(40) reloads the previous page of 20
                // entries.
                if (activity.commentCardListAdapter.getCount() < 1) {
                    DialogUtil.showNoNetworkDialog(activity.getApplicationContext(), "只有一条时  还被删除了！！！ 万恶的小明");
                    activity.currentPage--;
                    activity.showPage = activity.countPage;
                    activity.offset = activity.currentPage * 20;
                    LogUtil.debug(CardInfoSupportEmojiActivity.TAG, "submitCommentCardPost currentPage" + activity.currentPage);
                    activity.getCardInfo(activity.offset);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
