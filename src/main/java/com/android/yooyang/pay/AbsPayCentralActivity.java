/*
 * Base activity for the payment screen. onCreate inflates the subclass's layout, then runs
 * initViews, initData and initListeners in that order, so initData can use the views already found
 * and listeners attach afterwards. initListeners wires the back and retry clicks and registers a
 * connectivity receiver that shows the network-status placeholder whenever no network is
 * connected. onDestroy clears UriRouter.buyVipOpened and unregisters that receiver.
 */
package com.android.yooyang.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.pay.model.ProductList;
import com.android.yooyang.util.UriRouter;

import java.util.ArrayList;

public abstract class AbsPayCentralActivity extends Activity{

    private static final String TAG = "com.android.yooyang.pay.AbsPayCentralActivity";

    protected LinearLayout bgLayout;
    protected LinearLayout adLayout;

    protected View rootView;
    protected LinearLayout networkStatusLayout;
    RecyclerView productList;
    TextView infoText;
    /**
     * Product entries visible to subclasses in the same package; the list starts empty.
     */
    ArrayList<ProductList.ProductListEntity> products = new ArrayList<>();

    Activity activity = AbsPayCentralActivity.this;

    protected NetworkStateReceiver networkReceiver;

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * Every subclass layout needs these IDs; the title view is used straight away, so a missing
     * title_text throws.
     */
    protected void initViews() {
        ((TextView)findViewById(R.id.title_text)).setText(R.string.mine_money);
        networkStatusLayout = (LinearLayout)findViewById(R.id.ll_network_status);
        //网络加载失败时候，这个是个占位layout
        productList = (RecyclerView)findViewById(R.id.rv_productList);
        infoText = (TextView)findViewById(R.id.tv_info);
        adLayout = (LinearLayout)findViewById(R.id.ll_ad);
        bgLayout = (LinearLayout)findViewById(R.id.ll_bg);
    }

    protected void initListeners() {
        ImageButton back = (ImageButton) findViewById(R.id.ib_back);
        ImageButton setting = (ImageButton) findViewById(R.id.ib_setting);

        back.setOnClickListener(new BackClickListener(this));
        setting.setVisibility(View.GONE);
        // Tapping the network-status placeholder hands the retry to RetryClickListener.
        networkStatusLayout.setOnClickListener(new RetryClickListener(this));
        //监听网络状态变化
        networkReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(rootView);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭支付流程时，标记为 false
        UriRouter.buyVipOpened = false;
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectMgr != null) {
                NetworkInfo[] allNetworkInfo = connectMgr.getAllNetworkInfo();
                // With [DISCONNECTED, CONNECTED] the layout is first shown, then hidden and the
                // loop breaks; with no connected entry the last write leaves it visible, and an
                // empty array leaves it unchanged.
                for(int i = 0;i < allNetworkInfo.length; i++){
                    NetworkInfo.State state = allNetworkInfo[i].getState();
                    if(NetworkInfo.State.CONNECTED == state) {
                        networkStatusLayout.setVisibility(View.GONE);
                        break;
                    } else {
                        networkStatusLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
