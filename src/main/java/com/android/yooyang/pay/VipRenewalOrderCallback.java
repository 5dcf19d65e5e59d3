/*
 * Handles the reply to a VIP order request. When the result is 0 and the user is currently VIP
 * (isVip == 1), it shows a confirm-purchase dialog naming the product and how long membership will
 * be extended, with both parts in green. Non-VIP users see nothing from this path. A null reply or
 * a non-zero result shows the payment error dialog, and errors return false.
 */
package com.android.yooyang.pay;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.android.yooyang.R;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.pay.model.PlatformOrderInfo;
import com.android.yooyang.protocal.CallBack1;
import com.umeng.analytics.MobclickAgent;

/**
 * Callback for VIP renewal order creation.
 */
class VipRenewalOrderCallback implements CallBack1<PlatformOrderInfo> {

    final ProductItemClickListener owner;

    VipRenewalOrderCallback(ProductItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(PlatformOrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.getResult() == 0) {
            // Missing VIP info counts as not VIP, so getIsVip is never called on null.
            boolean isVip = MemberInfoUtil.getInstance().getMemberVipInfo() != null
                    && MemberInfoUtil.getInstance().getMemberVipInfo().getIsVip() == 1;
            if (isVip) {
                ConfirmBuyDialog confirmDialog = new ConfirmBuyDialog(owner.owner.context);
                String memberName = "";
                String memberValue = "";
                // The description is split as name_value, so "Month_30 days" gives the name
                // "Month" and the value "30 days". Without an underscore both stay empty, and a
                // description ending in its only underscore yields a single part, so parts[1]
                // throws.
                if (owner.item.getProductDesc().contains("_")) {
                    String[] parts = owner.item.getProductDesc().split("_");
                    memberName = parts[0];
                    memberValue = parts[1];
                }
                String content = "您购买的是" + memberName + "\n购买后,会员有效期将会\n延长" + memberValue;
                SpannableString spannString = new SpannableString(content);
                // indexOf returns the first match, so if either text also occurs earlier in the
                // message, the green colour is applied at that earlier spot.
                int start1 = content.indexOf(memberName);
                int start2 = content.indexOf(memberValue);
                spannString.setSpan(
                        new ForegroundColorSpan(owner.owner.context.getResources().getColor(R.color.green)),
                        start1,
                        start1 + memberName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannString.setSpan(
                        new ForegroundColorSpan(owner.owner.context.getResources().getColor(R.color.green)),
                        start2,
                        start2 + memberValue.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmDialog.setSpannedMessage(spannString);
                confirmDialog.setCancelVisible(true);
                // This button only closes the dialog, and the cancel button is shown as well.
                confirmDialog.setButtonClickListener(new DialogDismissListener(VipRenewalOrderCallback.this, confirmDialog));
                // Reaches the activity's root view through listener, adapter and activity in turn,
                // and anchors the dialog there.
                confirmDialog.showAtView(owner.owner.activity.rootView);
                MobclickAgent.onEvent(owner.owner.context.getApplicationContext(), "会员续费弹窗");
            }
        } else {
            // The error dialog is also shown when the reply is null.
            PayErrorDialog errorDialog = new PayErrorDialog(owner.owner.context);
            errorDialog.showAtView(owner.owner.activity.rootView);
        }
    }

    @Override
    public boolean onError(int errorCode, String message) {
        return false;
    }
}
