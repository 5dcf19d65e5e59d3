/*
 * Result callback tied to a CollectCardFragment. On the plain success callback it shows the
 * report_toast string as a short toast, but only when showToast is false. The JSON success and
 * failure callbacks do nothing.
 */
package com.android.yooyang.activity.fragment.profile;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class ReportResultListener implements PhotoUploader.ResultCallback {
    final CollectCardFragment cardFragment;
    final boolean showToast;


    ReportResultListener(CollectCardFragment fragment, boolean showToast) {
        this.cardFragment = fragment;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(JSONObject object) {

    }

    @Override
    public void onSuccess() {
        if (!showToast) {
            DialogUtil.showShortToast(cardFragment.getActivity().getApplicationContext(), cardFragment.getString(R.string.report_toast));
        }
    }

    @Override
    public void onFailure() {

    }

}
