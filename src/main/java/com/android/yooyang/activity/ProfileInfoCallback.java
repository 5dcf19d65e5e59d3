/*
 * Handles the profile info response for the advanced profile screen. onSuccess parses the body
 * through RequestBuilder. When the result is a DataItem, it stores it as the session's
 * pendingItem, fills the guide, sex icon, signature, title and member info, and refreshes the
 * material list. closeProgress runs after a failure, after success, after a parse that yields
 * something else, and after an exception.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.DataItem;

class ProfileInfoCallback extends HttpResponseHandler {
    final ProfileAdvancedActivity activity;

    ProfileInfoCallback(ProfileAdvancedActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.closeProgress();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Object obj = RequestBuilder.getInstance(this.activity).parseResponse(response);
            if (obj instanceof DataItem) {
                DataItem item = (DataItem) obj;
                UserSession.getInstance(null).pendingItem = item;
                this.activity.showGuide(item);
                // Only sexual values "1" and "2" show the icon: "1" picks sex_list_t and "2" picks
                // sex_list_p. Any other value leaves the view as it was.
                if (TextUtils.equals(item.mBaseInfo.sexual, "1") || TextUtils.equals(item.mBaseInfo.sexual, "2")) {
                    this.activity.iv_user_type.setVisibility(View.VISIBLE);
                    this.activity.iv_user_type.setImageResource(TextUtils.equals(item.mBaseInfo.sexual, "1") ? R.drawable.sex_list_t : R.drawable.sex_list_p);
                }
                // An empty or null sign leaves the intro view untouched instead of hiding it.
                if (!TextUtils.isEmpty(item.mBaseInfo.sign)) {
                    this.activity.tv_user_introduce.setVisibility(View.VISIBLE);
                    this.activity.tv_user_introduce.setText(item.mBaseInfo.sign);
                }
                // Reads the session's pendingItem, which was set to this item a few lines above.
                this.activity.setTitleBarText(UserSession.getInstance(null).pendingItem, this.activity.name);
                this.activity.updateMemberInfo(UserSession.getInstance(null).pendingItem);
                this.activity.profileMaterialRVFragment.getAdapter().notifyDataSetChanged();
            } else {
                LogUtil.debug("mylog", "解析失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("exception:" + e.toString(), new Object[0]);
        } finally {
            // The finally block covers the success path, the non-DataItem path and any exception
            // thrown while filling the views.
            this.activity.closeProgress();
        }
    }
}
