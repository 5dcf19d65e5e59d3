/*
 * Handles a tap on one VIP product row. It logs an analytics event for the first two positions. It
 * then either creates a platform order for the row's price and product id, with
 * VipRenewalOrderCallback handling the reply, or starts a Google Play purchase through the
 * activity. Each listener is bound to one adapter row, its index and its entity.
 */
package com.android.yooyang.pay;

import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.pay.model.ProductList;
import com.android.yooyang.pay.protocol.PlatformOrderService;
import com.android.yooyang.util.Logger2;
import com.umeng.analytics.MobclickAgent;

/**
 * Listener for VIP product item clicks.
 */
class ProductItemClickListener implements View.OnClickListener {

    final PayCentralActivity.ProductAdapter owner;
    final int position;
    final ProductList.ProductListEntity item;

    ProductItemClickListener(PayCentralActivity.ProductAdapter owner, int position, ProductList.ProductListEntity item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        trackPeriodSelection(position);
        // The two package names differ, so this is false and createOrder runs.
        boolean isGooglePlayVersion = TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore");
        if (!isGooglePlayVersion) {
            createOrder();
        } else {
            // Passes zero amounts and the static purchase listener, so only the product name
            // identifies what is bought.
            owner.activity.onBuyGasButtonClicked(item.getProductName(), 0L, 0L, owner.activity.rootView, 0, PayCentralActivity.purchaseListener);
        }
        Logger2.logFormat("pay view onClickListner");
    }

    /**
     * The price is turned into text and then parsed with Float.parseFloat, so its string form must
     * be a valid float. The callback keeps this listener so it can reach the row's item and
     * context.
     */
    private void createOrder() {
        new PlatformOrderService()
                .setPrice(Float.parseFloat(item.getPrice() + ""))
                .setType(item.getProductId())
                .enqueue(new VipRenewalOrderCallback(this));
    }

    /**
     * Only positions 0 and 1 are tracked, using the month and year string resources as event ids.
     * Any other position logs nothing.
     */
    public void trackPeriodSelection(int position) {
        switch (position) {
            case 0:
                MobclickAgent.onEvent(owner.context.getApplicationContext(), owner.context.getString(R.string.paycenter_mouth));
                PayCentralActivity.sendLog(owner.context.getString(R.string.paycenter_mouth), "");
                break;
            case 1:
                MobclickAgent.onEvent(owner.context.getApplicationContext(), owner.context.getString(R.string.paycenter_year));
                PayCentralActivity.sendLog(owner.context.getString(R.string.paycenter_year), "");
                break;
        }
    }
}
