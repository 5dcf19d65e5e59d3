/*
 * Opens the income detail page each time it gets an item, passing the current withdraw flag.
 */
package com.android.yooyang.withdraw.profit;

import rx.Subscriber;

class OpenDetailSubscriber extends Subscriber<Void> {
    private final ProfitFragment fragment;

    OpenDetailSubscriber(ProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Void aVoid) {
        // Stays 0 if the coin info has not loaded yet; for example, a tap before
        // CoinInfoSubscriber succeeds opens the page with state 0.
        int stateType = 0;
        if (fragment.coinBean != null) {
            stateType = fragment.coinBean.getCanWithdrawFlag();
        }

        fragment.startActivity(LVBProfitDetailActivity.newInstance(fragment.getActivity(), stateType));
    }
}
