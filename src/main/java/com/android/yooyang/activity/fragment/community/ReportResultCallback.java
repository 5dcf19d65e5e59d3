/*
 * Report result callback for AbsDynamicFragment that shows a short report_toast message after a
 * successful report, unless it was built with silent set to true.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class ReportResultCallback implements PhotoUploader.ResultCallback{
    final AbsDynamicFragment fragment;
    final boolean silent;

    ReportResultCallback(AbsDynamicFragment fragment, boolean silent) {
        this.fragment = fragment;
        this.silent = silent;
    }

    @Override
    public void onSuccess(JSONObject jsonObject){}

    @Override
    public void onSuccess() {
        if (!silent) {
            // The toast uses the application context, so the fragment's activity must be non-null
            // when this runs.
            DialogUtil.showShortToast(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.report_toast));
        }
    }

    @Override
    public void onFailure() {}
}
