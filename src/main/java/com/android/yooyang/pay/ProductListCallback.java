/*
 * Applies the loaded VIP product list to the activity. It fills the product adapter, and shows the
 * description banner only when the response flags it and the text is non-empty. It also hides the
 * background layout when there are more than four products. A null response and any error change
 * nothing.
 */
package com.android.yooyang.pay;

import android.text.TextUtils;
import android.view.View;

import com.android.yooyang.pay.model.ProductList;
import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.util.Logger2;

import java.util.ArrayList;

/**
 * Callback for loading VIP product list.
 */
class ProductListCallback implements CallBack1<ProductList> {

    final PayCentralActivity activity;

    ProductListCallback(PayCentralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ProductList productList) {
        if (productList != null) {
            Logger2.logText(productList.getDeviceID());
            activity.productAdapter.setData((ArrayList<ProductList.ProductListEntity>) productList.getProductList());
            // A non-zero flag alone is not enough, because an empty description also hides the
            // banner.
            if (productList.getIsShowDesc() != 0 && !TextUtils.isEmpty(productList.getDescription())) {
                activity.adLayout.setVisibility(View.VISIBLE);
                activity.infoText.setText(productList.getDescription());
            } else {
                activity.adLayout.setVisibility(View.GONE);
            }
            // With 4 products the background stays, and with 5 it is hidden. Nothing here shows it
            // again.
            if (productList.getProductList().size() > 4) {
                activity.bgLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onError(int errorCode, String message) {
        return false;
    }
}
