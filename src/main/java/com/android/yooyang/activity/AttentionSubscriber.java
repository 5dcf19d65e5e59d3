/*
 * Reacts to the reply of a focus request made for one DataItem shown by SociallistActivity. A
 * successful reply for an item whose focusType is 1 or 3 sets that type to -1 and resets the
 * adapter's items. Any other successful reply refills the list through filldata. A null reply or a
 * non-zero result shows a network message, and a stream error shows a failure toast.
 */
package com.android.yooyang.activity;

import com.android.yooyang.R;
import com.android.yooyang.lvb.model.AttentionBean;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.view.DataItem;

import rx.Subscriber;

class AttentionSubscriber extends Subscriber<AttentionBean> {
    final SociallistActivity activity;
    final DataItem item;

    @Override
    public void onNext(AttentionBean attentionbean) {
        if (attentionbean != null && attentionbean.getResult() == 0) {
            int i = item.mBaseInfo.focusType;
            if (i == 1 || i == 3) {
                DialogUtil.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.canceled_focus));
                // The entry is looked up in itemList by equals, so the item must still be in the
                // list when the reply arrives.
                activity.itemList.get(activity.itemList.indexOf(item)).mBaseInfo.focusType = -1;
                activity.mListAdapter.setItems(activity.itemList);
                return;
            }
            DialogUtil.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.already_focused));
            activity.filldata(activity.tab, 0, activity.itemList.size(), item);
            return;
        }
        DialogUtil.noopMessage(activity.getApplicationContext(), activity.getResources().getString(R.string.net_err));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        DialogUtil.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.request_failed));
    }

    AttentionSubscriber(SociallistActivity sociallistactivity, DataItem dataitem) {
        super();
        activity = sociallistactivity;
        item = dataitem;
    }
}
