/*
 * Static helpers for the app's transient UI: progress dialogs, toasts, alert dialogs, starting the
 * token-error and ban activities, and clearing saved post drafts. Every progress-dialog method
 * writes one shared static ProgressDialog, which closeProgressDialog and its aliases dismiss, and
 * the two auto-dismiss alerts share a second static field. The dialog and toast methods need a
 * context that can host a window, normally an Activity, on a thread with a Looper. The block at
 * the end only forwards other method names to the implementations above it.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.android.yooyang.R;
import com.android.yooyang.activity.BanUserActivity;
import com.android.yooyang.activity.TokenErrorDialog;
import com.android.yooyang.view.ClipActionPopup;
import com.xabber.android.data.Application;

public class DialogUtil {

	/**
	 * Each show method overwrites this single reference, so closeProgressDialog can only reach the
	 * most recently created dialog. Show one progress dialog at a time.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Created by showSingleToast with the first non-null context it receives and kept for the life
	 * of the process. Later calls only change its text, so rapid calls update one toast instead of
	 * queuing several.
	 */
	private static Toast toast;

	private final static boolean devMode = false;

	public static void showCleanCacheDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.lesdo_please_wait_clean_up_cache));
		progressDialog.show();
	}

	public static void showProgressDialog(Context context, String msg) {
		// Throwable is caught because show() fails if the activity's window is already gone.
		// progressDialog may then hold a dialog that never appeared, which is harmless because
		// closeProgressDialog checks isShowing.
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(msg);
			progressDialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** A waiting dialog with the usual "please wait" message; cancelable says whether back closes it. */
	public static void showProgressDialog(Context context, boolean cancelable) {
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("请稍候...");
			progressDialog.setCancelable(cancelable);
			progressDialog.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭等待对话框
	 */
	public static void closeProgressDialog() {
		// The isShowing check skips dialogs already closed. The reference is kept after dismissal,
		// not cleared.
		if (progressDialog != null && progressDialog.isShowing()) {
			Logger2.d("closeProgressDialog");
			progressDialog.dismiss();
		}
	}

	public static void showRecordSuccess(Context context) {
		showToast(context, context.getString(R.string.lesdo_record_sussce));
		clearTrendsCardDraft();
	}

	public static void showLongToast(Context context, String string) {
		if (context != null) {
			Toast.makeText(context, string, Toast.LENGTH_LONG).show();
		}
	}

	public static void showNoNetworkDialog(Context context) {
		// Default message for callers that do not supply one.
		showNoNetworkDialog(context, "当前无网络");
	}

	/** Like showNoNetworkDialog(Context), with message as the text. */
	public static void showNoNetworkDialog(Context context, String message) {
		// The positive button's NetworkSettingsClickListener keeps the context. The negative
		// button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton("设置",
						new NetworkSettingsClickListener(context)
				)
				.setNegativeButton("知道了", null).show();
	}

	public static boolean isTipEnabled(Context context){
		return false;
	}

	public static void showTip(Context context, String string) {
	}

	public static void showDataLoadingDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIcon(R.drawable.ic_launcher);
		progressDialog.setTitle(R.string.app_name);
		progressDialog.setMessage(context.getString(R.string.lesdo_please_wait_the_data_loading));
		progressDialog.show();
	}

	public static void showUncancelableLoadingDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.lesdo_data_loading));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public static void showEmptyProgressDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.show();

	}

	public static void onTokenError(Context context) {
		showTokenErrorDialog(context);
	}

	/**
	 * token过期提示
	 */
	public static void showTokenErrorDialog(Context ctx) {
		if (ctx == null) {
			return;
		}
		Intent intent = new Intent(ctx, TokenErrorDialog.class);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or the
		// application, start the token-error screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	public static void showBitmapLoadingDialog(Context context, boolean cancelable) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(cancelable);
		// The same cancelable flag also controls whether a touch outside the dialog cancels it.
		progressDialog.setCanceledOnTouchOutside(cancelable);
		progressDialog.setMessage(context
				.getString(R.string.lesdo_please_wait_the_bitmap_loading));
		progressDialog.show();
	}

	public static void showToast(Context context, String string) {
		if (context != null) {
			Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showReleaseErrorDialog(final Context context, final long meId) {
		// setCancelable(false) disables back-key dismissal, so the dialog closes only through one
		// of its two buttons. Their listeners hold meId and the context.
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(context.getString(R.string.lesdo_release_error))

				.setPositiveButton("确定",
						new OpenCreateCardListener(meId, context)
				)

				.setNegativeButton("取消",
						new FinishOnClickListener(context)
				).setCancelable(false).show();

	}

	public static void showPostSuccess(Context context) {
		showToast(context, context.getString(R.string.lesdo_post_success));
		clearCardDraft();

	}

	public static void showImageLoadingDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.lesdo_please_wait_the_bitmap_loading));
		progressDialog.show();
	}

	public static void showSingleToast(Context context, String string) {
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
			} else {
				toast.setText(string);
			}
			toast.show();
		}
	}

	public static void showReleasingDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.lesdo_please_wait_is_being_released));

		progressDialog.setCancelable(false);

		progressDialog.show();
	}

	/**
	 * Writes an empty string under the key rather than removing it. commit() writes synchronously
	 * on the calling thread. showRecordSuccess calls this method; showPostSuccess calls
	 * clearCardDraft for the other draft key.
	 */
	public static void clearTrendsCardDraft() {
		SharedPreferences sp = Application.getInstance().getApplicationContext().getSharedPreferences(
				"young", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("createTrendsCard_Base64", "");
		editor.commit();
	}

	public static void clearCardDraft() {
		SharedPreferences sp = Application.getInstance().getApplicationContext().getSharedPreferences(
				"young", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("createCard_Base64", "");
		editor.commit();
	}

	public static void showPostErrorDialog(final Context context, final long meId) {
		// Same layout and non-cancelable rule as showReleaseErrorDialog, but with the post-error
		// message and a different pair of listeners.
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(context.getString(R.string.lesdo_post_error))

				.setPositiveButton("确定",
						new CreateCardClickListener(meId, context)
				)

				.setNegativeButton("取消",
						new FinishActivityListener(context)
				).setCancelable(false).show();

	}

	public static void showMessageDialog(Context context, String string) {
		new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.app_name).setMessage(string)
				.setNegativeButton("取消", null).show();
	}

	public static void showBanUser(Context context, String meid, String type) {

		// A null context returns without starting anything.
		if (context == null) {
			return;
		}
		context.startActivity(BanUserActivity.startBanUserActivity(context,meid,type, 15));
	}

	
	public static void showCancelEditingDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(
						activity.getString(R.string.lesdo_please_wait_cancel_editing))
				.setMessage(
						activity.getString(R.string.lesdo_please_wait_not_be_saved))

				.setPositiveButton(android.R.string.yes,

						new CloseActivityListener(activity)
				)

				.setNegativeButton(android.R.string.no, null).create().show();
	}

	public static void showLongToastRes(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Shared by showDeleteFailedDialog and showAutoDismissDialog. A second call before the delayed
	 * task runs replaces the reference held here.
	 */
	static AlertDialog autoDismissDialog;

	public static void showDeleteFailedDialog(Activity activity) {

		// Climbs to the top-level activity, because a child activity embedded in a parent has no
		// window of its own that can hold a dialog.
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		autoDismissDialog = new AlertDialog.Builder(activity).create();

		autoDismissDialog.setMessage("删除失败");
		autoDismissDialog.show();

		Handler handler = new Handler();
		// new Handler() binds to the calling thread's Looper, so DismissLoadingTask runs on that
		// thread 3000 ms after the dialog appears.
		handler.postDelayed(new DismissLoadingTask(), 3000);

	}

	public static void showAlertMessage(Context context, String string) {
		new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.app_name).setMessage(string)
				.setNegativeButton("取消", null).show();
	}

	public static void showToastRes(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @param activity
	 * @param resId
	 *            string ID
	 */
	public static void showAutoDismissDialog(Activity activity, int resId) {
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		autoDismissDialog = new AlertDialog.Builder(activity, R.style.AlertDialogHasTitle).create();

		autoDismissDialog.setMessage(activity.getString(resId));
		autoDismissDialog.show();

		Handler handler = new Handler();
		// Same 3000 ms delay as showDeleteFailedDialog, but it schedules DismissLoadingRunnable.
		handler.postDelayed(new DismissLoadingRunnable(), 3000);
	}

	public static void showClipActionPopup(Context context, String newUrl, View anchor) {
		View vi = View.inflate(context, R.layout.popup_clip_action, null);
		// The popup spans the full screen width in pixels and wraps its content height. It shows
		// the given URL, and its item picks go to CopyClipListener.
		ClipActionPopup mActionPopup = new ClipActionPopup(context, vi, newUrl, context.getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
		mActionPopup.setOnItemActionPickListner(new CopyClipListener(context));

		// Set before showAtLocation because PopupWindow applies a focus change only on the next
		// show or update. The popup is centered in the anchor's window, not positioned next to the
		// anchor.
		mActionPopup.setFocusable(true);


		mActionPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	// The names callers use for the methods above.

	public static void showShortToast(Context context, String string) {
		showToast(context, string);
	}

	public static void showShortToastRes(Context context, int resId) {
		showToastRes(context, resId);
	}

	public static void show(Context context, String string) {
		showToast(context, string);
	}

	public static void noopMessage(Context context, String string) {
		showTip(context, string);
	}

	public static void showMessage(Context context, String string) {
		showMessageDialog(context, string);
	}

	public static void dismissProgress() {
		closeProgressDialog();
	}

	public static void dismissLoading() {
		closeProgressDialog();
	}

	public static void showReleasing(Context context) {
		showReleasingDialog(context);
	}

	public static void showReleaseError(Context context, long meId) {
		showReleaseErrorDialog(context, meId);
	}

	public static void showCreateCardFailDialog(Context context, long meId) {
		showPostErrorDialog(context, meId);
	}

	public static void showRecordSaved(Context context) {
		showRecordSuccess(context);
	}

	public static void showCleanCacheProgress(Context context) {
		showCleanCacheDialog(context);
	}

	public static void confirmCancelEditing(Activity activity) {
		showCancelEditingDialog(activity);
	}
}
