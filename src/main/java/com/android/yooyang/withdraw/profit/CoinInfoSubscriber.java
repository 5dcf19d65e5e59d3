/*
 * Receives the coin summary and shows it on the profit screen. On success it stores the bean on
 * the fragment, where the withdraw listeners and OpenDetailSubscriber later read its
 * canWithdrawFlag, and fills the four coin count views.
 */
package com.android.yooyang.withdraw.profit;

import com.android.yooyang.lvb.model.LVBCoinBean;
import com.android.yooyang.util.Logger2;

import rx.Subscriber;

class CoinInfoSubscriber extends Subscriber<LVBCoinBean> {

    private final ProfitFragment fragment;

    CoinInfoSubscriber(ProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // On failure the trace is only printed, and the views and the stored coinBean keep their
        // earlier values.
        e.printStackTrace();
    }

    @Override
    public void onNext(LVBCoinBean lvbCoinBean) {
        Logger2.log("LVBCoinBean" + lvbCoinBean.toString());

        // Only result 0 is applied. Any other result leaves the previous coinBean and texts in
        // place.
        if (null != lvbCoinBean && lvbCoinBean.getResult() == 0) {
            fragment.coinBean = lvbCoinBean;
            Logger2.log("LVBCoinBean" + fragment.coinBean.toString());
            fragment.coinCountView.setText(String.valueOf(lvbCoinBean.getReciveConisNum()));
            fragment.historyCoinsView.setText(String.valueOf(lvbCoinBean.getHistoryCoinsNum()));
            fragment.convertedCoinsView.setText(String.valueOf(lvbCoinBean.getHasConvertCoinsNum()));
            fragment.surplusCoinsView.setText(String.valueOf(lvbCoinBean.getSurplusCoinsNum()));
        }
    }
}
