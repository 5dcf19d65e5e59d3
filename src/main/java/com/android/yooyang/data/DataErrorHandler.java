/*
 * Shows data and network error messages as long toasts, through one shared instance. The
 * one-argument overloads record result or reason in the instance fields, then post a task with
 * runOnUiThread that calls the two-argument overload, which logs the reason and shows it. The
 * three-argument overload chooses between these paths from an error type and a result code. Every
 * toast path ends in the two-argument overload.
 */
package com.android.yooyang.data;

import android.content.Context;
import android.widget.Toast;

import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger;
import com.xabber.android.data.Application;

/**
 * Single shared instance. The one-argument overloads store result and reason in fields, then post
 * a task carrying those values so they are shown on the UI thread.
 */
public class DataErrorHandler implements Runnable {
    private static final String TAG = DataErrorHandler.class.getSimpleName();
    public static final String TAG_A = "a";
    public static final String TAG_B = "a";
    public static final String TAG_C = "a";
    public static final String TAG_K = "k";
    public static final String TAG_M = "k";
    /**
     * Created eagerly when the class loads, so the constructor's Application.getInstance() call
     * runs at that point.
     */
    private static DataErrorHandler dataErrorHandler = new DataErrorHandler();

    public static DataErrorHandler getInstance() {
        return dataErrorHandler;
    }

    private Context context = null;
    /**
     * Last code and reason recorded by the one-argument overloads; run() reads both, and so does
     * the task posted by the String overload.
     */
    private int result;
    private String reason;

    private DataErrorHandler() {
        context = Application.getInstance();
    }

    /**
     * Maps a known code to its fixed message: RESULT_FAILURE_DES (-1), RESULT_FAILURE_SERVER (2)
     * or RESULT_FAILURE_NET (1). For any other code, reason keeps whatever an earlier call stored,
     * so the text shown is that earlier one.
     */
    public void handleDataErrorMessage(int result) {
        LogUtil.log(TAG, "handleDataErrorMessage");
        this.result = result;
        if (result == DataResult.RESULT_FAILURE_DES) {
            reason = "解码错误";
        } else if (result == DataResult.RESULT_FAILURE_SERVER) {
            reason = "服务器去面壁思过啦，请稍后再试";
        } else if (result == DataResult.RESULT_FAILURE_NET) {
            reason = "网络去调皮啦，请稍后再试";
        }
        // Posts a task through runOnUiThread so the toast is shown from there rather than from the
        // calling thread.
        final int shownResult = result;
        final String shownReason = reason;
        Application.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleDataErrorMessage(shownResult, shownReason);
            }
        });
    }

    /**
     * Shows the fields as they stand when run is called, on whatever thread calls it.
     */
    @Override
    public void run() {
        handleDataErrorMessage(result, reason);
    }

	/**
	 * Only the reason is captured here. The posted task reads the result field when it runs, not
	 * when it is posted.
	 */
	public void handleDataErrorMessage(String reason) {
		this.reason = reason;
        final String shownReason = reason;
        Application.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleDataErrorMessage(result, shownReason);
            }
        });
    }

    /**
     * Only reason affects what is shown. The toast is made directly on the calling thread, with
     * the application context.
     */
    public void handleDataErrorMessage(int result, String reason) {
        Logger.d("handleDataErrorMessage" + reason);
        Application application = Application.getInstance();
        Toast.makeText(application.getApplicationContext(), reason, Toast.LENGTH_LONG).show();
    }

    /**
     * Example: errorType 4 (RESULT_FAILURE_DATA_DIALOG) with result 1001 posts the reason. Type 4
     * with any other result shows nothing. Type 3 shows a toast at once. Type 1001 shows nothing.
     * The result passed in is always returned unchanged.
     */
    public int handleDataErrorMessage(int errorType, int result, String reason) {
        if (errorType == DataResult.RESULT_FAILURE_DATA_DIALOG) {
            // 1001 is the same value as DataResult.RESULT_FAILURE_DATA_DIALOG_DELETE.
            if (result == 1001) {
                handleDataErrorMessage(reason);
            }
        } else if (errorType != 1001) {
            handleDataErrorMessage(errorType, reason);
        }
        return result;
    }
}
