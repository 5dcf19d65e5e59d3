/*
 * Builds the coin shop on AbsPayCentralActivity. initViews wires the balance text, the pay button
 * and the recharge list into the inherited productList. In the Play Store build it swaps that list
 * for a Google product list and starts GooglePlayHelper. initData asks CoinProductListService for
 * the packs through CoinProductLoadCallback. The choice is kept in selectedRecharge, which the
 * adapter reads to highlight a row and updateSelectedRecharge reads to label the pay button.
 * startPlatformPay orders that pack through CoinPlatformOrderService, and a Google purchase that
 * succeeds queries the service again with UserCoinNumCallback. onActivityResult and onDestroy go
 * through the helper only when it exists.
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
import com.android.yooyang.googleplay.Adapter.GoogleProductListAdapter;
import com.android.yooyang.googleplay.GooglePlayHelper;
import com.android.yooyang.googleplay.model.GoogleRechargeListInfo;
import com.android.yooyang.googleplay.util.Purchase;
import com.android.yooyang.pay.model.CoinProductList;
import com.android.yooyang.pay.protocol.CoinPlatformOrderService;
import com.android.yooyang.pay.protocol.CoinProductListService;
import com.android.yooyang.util.Logger2;

import java.util.ArrayList;

/**
 * The coin shop: the user's coin balance and the coin packs of pay/findRechargeListInfo.do; the
 * pack chosen (the first at start) is paid with the pay button through a platform order, or in the
 * Play Store build through Google Play.
 */
public class CoinPayCentralActivity extends AbsPayCentralActivity {

    private static final String EXTRA_FROM = "from";
    /**
     * The flag compares two fixed, different strings, so it is false and the Google Play branch in
     * initViews never runs.
     */
    private static final boolean IS_GOOGLE_PLAY_VERSION = TextUtils.equals("com.android.yooyang", "com.lesdo.sns.playstore");

    int userCoinNum;
    TextView coinNumText;
    TextView payButton;
    View payParentView;
    RechargeAdapter rechargeAdapter;
    /**
     * The adapter holds this same final list, and its setData refills it in place instead of
     * replacing it.
     */
    final ArrayList<CoinProductList.RechargeListBean> rechargeList = new ArrayList<>();
    /**
     * This is null until a pack is chosen. onBindViewHolder compares it by reference to pick the
     * highlight colour.
     */
    CoinProductList.RechargeListBean selectedRecharge;

    GooglePlayHelper googlePayHelper;
    GoogleProductListAdapter googleProductAdapter;
    final ArrayList<GoogleRechargeListInfo.RechargeBean> googleProductList = new ArrayList<>();
    GoogleRechargeListInfo.RechargeBean selectedGoogleProduct;

    /** Told how a Google Play coin purchase ended. */
    final GooglePlayHelper.PurchaseListener purchaseListener = new GooglePlayHelper.PurchaseListener() {
        @Override
        public void onPurchaseSuccess(Purchase purchase) {
            // On success the sku is logged, and the coin product service is queried again with
            // UserCoinNumCallback.
            sendLog("google pay success", purchase.getSku());
            new CoinProductListService().enqueue(new UserCoinNumCallback(CoinPayCentralActivity.this));
        }

        @Override
        public void onPurchaseFailed(int responseCode, String message) {
            // A failure is only logged, and the screen state is left as it is.
            sendLog("google pay failed", responseCode + " " + message);
        }
    };

    public static void start(Context context, int from) {
        // The from value travels as the "from" extra; launch below does the same thing.
        context.startActivity(new Intent(context, CoinPayCentralActivity.class).putExtra(EXTRA_FROM, from));
    }

    public static void launch(Context context, int from) {
        start(context, from);
    }

    /** Records a pay screen event with its value. */
    static void sendLog(String event, String value) {
        Logger2.log("coin paycenter " + event + " " + value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_pay_central;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title_text)).setText(R.string.coin_pay_title);
        payParentView = rootView;
        coinNumText = (TextView) findViewById(R.id.tv_coin_num);
        payButton = (TextView) findViewById(R.id.tv_coin_pay);
        // Taps on the pay button are handled by PayButtonClickListener, which holds this activity.
        payButton.setOnClickListener(new PayButtonClickListener(this));
        // The adapter is built over rechargeList itself, so later changes to that list show up
        // after a notify.
        rechargeAdapter = new RechargeAdapter(this, rechargeList);
        productList.setLayoutManager(new LinearLayoutManager(this));
        productList.setAdapter(rechargeAdapter);
        // Play Store build: the Google products replace the recharge list on screen, and the
        // helper is created here so that onActivityResult and onDestroy find it non-null.
        if (IS_GOOGLE_PLAY_VERSION) {
            RecyclerView googleList = (RecyclerView) findViewById(R.id.rv_google_productList);
            googleProductAdapter = new GoogleProductListAdapter(this, googleProductList);
            googleProductAdapter.setOnItemClickListener(new CoinProductClickListener(this));
            googleList.setLayoutManager(new LinearLayoutManager(this));
            googleList.setAdapter(googleProductAdapter);
            googleList.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
            googlePayHelper = new GooglePlayHelper(this);
            googlePayHelper.initGoogleService();
        }
    }

    @Override
    protected void initData() {
        // Loads the packs asynchronously, and CoinProductLoadCallback receives the reply.
        new CoinProductListService().enqueue(new CoinProductLoadCallback(this));
    }

    /** Shows the chosen pack's price on the pay button. */
    void updateSelectedRecharge() {
        // This does nothing while no pack is chosen, so the button keeps its old text. For
        // example, a pack with money 6 formats coin_pay_button with "6".
        if (selectedRecharge != null) {
            payButton.setText(getString(R.string.coin_pay_button, String.valueOf(selectedRecharge.getMoney())));
        }
    }

    void setPayEnabled(boolean enabled) {
        payButton.setEnabled(enabled);
    }

    /** Orders the chosen pack from the platform. */
    void startPlatformPay() {
        // With no pack chosen nothing is ordered, and the button is enabled again so it can be
        // tapped once more.
        if (selectedRecharge == null) {
            setPayEnabled(true);
            return;
        }
        sendLog("platform pay", selectedRecharge.getGoodId());
        // setRechargeBean returns the service, so the order is built and sent in one chain, and
        // PlatformOrderCallback handles the reply.
        new CoinPlatformOrderService().setRechargeBean(selectedRecharge).enqueue(new PlatformOrderCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first look at every result. Only results it does not claim, or all
        // of them when there is no helper, reach the superclass.
        if (googlePayHelper == null || !googlePayHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Google service before teardown; this is skipped when the helper was never
        // created.
        if (googlePayHelper != null) {
            googlePayHelper.helperDestroy();
        }
        super.onDestroy();
    }

    /** The coin pack rows: coins, discount and price; the chosen one is highlighted. */
    static class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeHolder> {
        final CoinPayCentralActivity activity;
        final Context context;
        private final ArrayList<CoinProductList.RechargeListBean> data;

        RechargeAdapter(CoinPayCentralActivity activity, ArrayList<CoinProductList.RechargeListBean> data) {
            this.activity = activity;
            this.context = activity;
            this.data = data;
        }

        /**
         * Refills the shared list in place, and null empties it. It sends no change notice, so the
         * rows redraw only after a notify call made elsewhere.
         */
        void setData(ArrayList<CoinProductList.RechargeListBean> list) {
            // Without this check, passing the held list would clear it first, and addAll would
            // then copy nothing back.
            if (list != data) {
                data.clear();
                if (list != null) {
                    data.addAll(list);
                }
            }
        }

        @Override
        public RechargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            // Converts 15 dp to whole pixels for this display; at density 2.0 that is 30 px on
            // each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RechargeHolder(view);
        }

        @Override
        public void onBindViewHolder(RechargeHolder holder, int position) {
            CoinProductList.RechargeListBean item = data.get(position);
            // An empty or null discount adds nothing; otherwise it is set off by two spaces. For
            // example, coins 60, discount "+6" and money 6 give "60  +6  ¥6".
            String discount = TextUtils.isEmpty(item.getCoinDiscount()) ? "" : "  " + item.getCoinDiscount();
            holder.text.setText(item.getCoinNum() + discount + "  ¥" + item.getMoney());
            // This is a reference comparison: a row is orange only if it holds the very object in
            // selectedRecharge, so equal but newly loaded objects get no highlight.
            holder.text.setTextColor(item == activity.selectedRecharge ? Color.parseColor("#FF6241") : Color.parseColor("#333333"));
            // A new listener is made on every bind, carrying this row's position and item.
            holder.text.setOnClickListener(new RechargeItemClickListener(this, position, item));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class RechargeHolder extends RecyclerView.ViewHolder {
            final TextView text;

            RechargeHolder(TextView itemView) {
                super(itemView);
                text = itemView;
            }
        }
    }
}
