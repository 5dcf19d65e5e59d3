/*
 * Takes the settlement list from the server and puts it into the detail fragment's adapter, or
 * shows a toast if the request fails.
 */
package com.android.yooyang.withdraw.profit;

import com.android.yooyang.lvb.model.LVBProfitBean;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.Subscriber;

class ProfitListSubscriber extends Subscriber<LVBProfitBean> {
    private final ProfitDetailFragment fragment;

    ProfitListSubscriber(ProfitDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Any failure shows only a short toast; the list already shown stays as it was.
        ToastUtils2.showShort("网络去调皮了,稍后再试试吧");
    }

    @Override
    public void onNext(LVBProfitBean lvbProfitBean) {
        // Only result 0 changes the list; other results leave it untouched.
        if (null != lvbProfitBean && lvbProfitBean.getResult() == 0) {
            // Clears before adding so a reload replaces the rows. For example, 3 old rows and 2
            // new ones leave 2.
            if (fragment.adapter.getData().size() > 0) {
                fragment.adapter.getData().clear();
            }
            fragment.adapter.addData(lvbProfitBean.getSettleList());
            fragment.adapter.addFooterView(fragment.footerView);
            // With no records, the empty view is set so the page shows the none layout.
            if (lvbProfitBean.getSettleList().size() == 0) {
                fragment.adapter.setEmptyView(fragment.emptyView);
            }
        }
    }
}
