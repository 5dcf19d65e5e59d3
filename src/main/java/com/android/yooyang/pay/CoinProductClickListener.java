/*
 * Records which Google Play coin product the user tapped by copying the entry at the clicked
 * position into the activity's selected-product field, which the pay button later reads.
 */
package com.android.yooyang.pay;

import android.view.View;

import com.android.yooyang.googleplay.Adapter.GoogleProductListAdapter;

/**
 * Listener for coin product item clicks.
 */
class CoinProductClickListener implements GoogleProductListAdapter.OnItemClickListener {

    final CoinPayCentralActivity activity;

    CoinProductClickListener(CoinPayCentralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must be a valid index into googleProductList, because no bounds check is
        // made.
        activity.selectedGoogleProduct = activity.googleProductList.get(position);
    }
}
