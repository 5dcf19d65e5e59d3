/*
 * Keeps process-wide done flags per action type and, for each activity, turns the first set flag
 * into a server check and possibly a rating dialog. showPopup finds that flag and enqueues
 * CommentPopShowService with its type. On a reply with result 0 and isShow 1, it clears the flag,
 * so that type is not checked again until it is set again, and show builds a three-button dialog.
 * Each button reports its answer through answer; the rate button also opens the store page for
 * this package.
 */
package com.android.yooyang.commentpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.android.yooyang.comment.protocal.CommentPopFeedbackService;
import com.android.yooyang.comment.protocal.CommentPopShowService;
import com.android.yooyang.commentpush.model.ApiResponse;
import com.android.yooyang.feedback.FeedBackActivity;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.util.Logger2;

/**
 * The prompt asking the user to rate the app. Screens mark what the user has done with
 * setFlag(type, true) (1: a post was read); showPopup asks the server (alertCheck.do) for each
 * marked type whether the prompt is due, shows it, and reports the answer (alertSure.do).
 */
public class CommentPopupController {

    /** Answers sent to alertSure.do. */
    public static final int ANSWER_RATE = 1;
    public static final int ANSWER_FEEDBACK = 2;
    public static final int ANSWER_LATER = 3;

    /**
     * Static, so flags set by one screen are seen by the controller of any activity. Keys are
     * types and values record whether the action was done.
     */
    private static final SparseBooleanArray FLAGS = new SparseBooleanArray();

    private final Activity activity;

    public CommentPopupController(Activity activity) {
        this.activity = activity;
    }

    public static void setFlag(int type, boolean done) {
        FLAGS.put(type, done);
    }

    public static boolean getFlag(int type) {
        // A type that was never set reads as not done.
        return FLAGS.get(type, false);
    }

    /** Asks the server, for the first marked type, whether to show the prompt over rootView's screen. */
    public void showPopup(View rootView) {
        // SparseBooleanArray keeps its keys sorted, so the lowest set type wins. For flags
        // {1:false, 3:true, 5:true}, only type 3 is checked.
        for (int i = 0; i < FLAGS.size(); i++) {
            if (FLAGS.valueAt(i)) {
                final int type = FLAGS.keyAt(i);
                new CommentPopShowService().setType(type).enqueue(new CallBack1<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        Logger2.d("comment popup " + data);
                        // A null reply, a non-zero result or an isShow other than 1 leaves the
                        // flag set, so a later showPopup asks again.
                        if (data != null && data.result == 0 && data.isShow == 1) {
                            // Cleared only once the dialog is due, so a shown prompt is not asked
                            // for again for this type.
                            setFlag(type, false);
                            show(type, data);
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {
                        // Errors leave the flag set, so the check repeats on the next showPopup.
                        return true;
                    }
                });
                // At most one request per call, even when several types are set.
                return;
            }
        }
    }

    private void show(final int type, ApiResponse data) {
        // The reply arrives asynchronously, so the activity may be finishing by then; no dialog is
        // built on it in that case.
        if (activity.isFinishing()) {
            return;
        }
        // An empty or null server title falls back to a built-in title.
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(data.title) ? "给我们评个分吧" : data.title)
                .setMessage(data.content)
                .setPositiveButton("去评分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(type, ANSWER_RATE);
                        // The answer is reported before the user leaves for the store.
                        openMarket();
                    }
                })
                .setNeutralButton("我要吐槽", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(type, ANSWER_FEEDBACK);
                        activity.startActivity(new Intent(activity, FeedBackActivity.class));
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(type, ANSWER_LATER);
                    }
                })
                .show();
    }

    private void answer(int type, int answer) {
        new CommentPopFeedbackService().setType(answer).enqueue(new CallBack1<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public boolean onError(int errorCode, String message) {
                return true;
            }
        });
    }

    private void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a store app, startActivity throws ActivityNotFoundException; it is logged
        // instead of crashing the activity.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.e("no market app");
        }
    }
}
