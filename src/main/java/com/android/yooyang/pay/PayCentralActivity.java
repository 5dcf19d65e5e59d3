/*
 * Builds the membership shop on AbsPayCentralActivity. initViews binds a ProductAdapter over the
 * inherited products list to the inherited productList, and in the Play Store build it creates and
 * starts GooglePlayHelper. initData fetches the products through ProductListService, and
 * ProductListCallback receives the reply. Each row tap goes to ProductItemClickListener.
 * onBuyGasButtonClicked starts a Google purchase only when the helper exists, and the static
 * purchaseListener shared by all instances just logs the outcome. Activity results and destruction
 * go through the helper when it is present.
 */
package com.android.yooyang.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.googleplay.GooglePlayHelper;
import com.android.yooyang.googleplay.util.Purchase;
import com.android.yooyang.pay.model.ProductList;
import com.android.yooyang.pay.protocol.ProductListService;
import com.android.yooyang.util.Logger2;

import java.util.ArrayList;

/**
 * The membership shop: the products of member/productList.do, one row each; a tap orders the
 * product (ProductItemClickListener), through Google Play in the Play Store build.
 */
public class PayCentralActivity extends AbsPayCentralActivity {

    /**
     * The flag compares two fixed, different strings, so it is false and googlePayHelper is never
     * created.
     */
    private static final boolean IS_GOOGLE_PLAY_VERSION = TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore");

    /** Told how a Google Play membership purchase ended. */
    static GooglePlayHelper.PurchaseListener purchaseListener = new GooglePlayHelper.PurchaseListener() {
        @Override
        public void onPurchaseSuccess(Purchase purchase) {
            // Success only logs the sku; unlike the coin shop, nothing is refreshed.
            sendLog("google pay success", purchase.getSku());
        }

        @Override
        public void onPurchaseFailed(int responseCode, String message) {
            sendLog("google pay failed", responseCode + " " + message);
        }
    };

    ProductAdapter productAdapter;
    GooglePlayHelper googlePayHelper;

    /** Records a pay screen event with its value. */
    static void sendLog(String event, String value) {
        // The "paycenter " prefix keeps these events apart from the coin shop's "coin paycenter "
        // events.
        Logger2.log("paycenter " + event + " " + value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_central;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The products list is handed over rather than copied, so setData's in-place refill is
        // what the rows show.
        productAdapter = new ProductAdapter(this, products);
        productList.setLayoutManager(new LinearLayoutManager(this));
        productList.setAdapter(productAdapter);
        // Creating the helper here lets onActivityResult, onDestroy and onBuyGasButtonClicked find
        // it in the Play Store build.
        if (IS_GOOGLE_PLAY_VERSION) {
            googlePayHelper = new GooglePlayHelper(this);
            googlePayHelper.initGoogleService();
        }
    }

    @Override
    protected void initData() {
        new ProductListService().enqueue(new ProductListCallback(this));
    }

    /** Buys the Google Play product sku; listener hears the outcome. */
    void onBuyGasButtonClicked(String sku, long coinNum, long userCoinNum, View parentView, int type,
                               GooglePlayHelper.PurchaseListener listener) {
        // Hands sku and listener to the helper. When no helper was created, the call does nothing.
        if (googlePayHelper != null) {
            googlePayHelper.purchase(sku, listener, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first look at every result, and unclaimed results, or all of them
        // without a helper, reach the superclass.
        if (googlePayHelper == null || !googlePayHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped when the helper was never created.
        if (googlePayHelper != null) {
            googlePayHelper.helperDestroy();
        }
        super.onDestroy();
    }

    /** The product rows: name, description and price; a tap orders the product. */
    static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
        final PayCentralActivity activity;
        final Context context;
        private final ArrayList<ProductList.ProductListEntity> data;

        ProductAdapter(PayCentralActivity activity, ArrayList<ProductList.ProductListEntity> data) {
            this.activity = activity;
            this.context = activity;
            this.data = data;
        }

        void setData(ArrayList<ProductList.ProductListEntity> list) {
            // Refilling the held list onto itself would empty it, so that case keeps the list as
            // it is, and null empties it.
            if (list != data) {
                data.clear();
                if (list != null) {
                    data.addAll(list);
                }
            }
            // Every call ends with a full redraw, even when the list passed in was the held one.
            notifyDataSetChanged();
        }

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            // Converts 15 dp to whole pixels; at density 3.0 that is 45 px on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            // The colour is set once at creation, since product rows have no highlight state.
            view.setTextColor(Color.parseColor("#333333"));
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ProductHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductHolder holder, int position) {
            ProductList.ProductListEntity item = data.get(position);
            // Underscores in the description become spaces, and a null description becomes empty.
            // For example, name "VIP", description "one_month", an empty priceDesc and price 30
            // give "VIP  one month  30".
            String desc = item.getProductDesc() == null ? "" : item.getProductDesc().replace('_', ' ');
            // A non-empty priceDesc is shown instead of the numeric price.
            String price = TextUtils.isEmpty(item.getPriceDesc()) ? String.valueOf(item.getPrice()) : item.getPriceDesc();
            holder.text.setText(item.getProductName() + "  " + desc + "  " + price);
            // A new listener per bind carries this row's position and item to the order step.
            holder.text.setOnClickListener(new ProductItemClickListener(this, position, item));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class ProductHolder extends RecyclerView.ViewHolder {
            final TextView text;

            ProductHolder(TextView itemView) {
                super(itemView);
                text = itemView;
            }
        }
    }
}
