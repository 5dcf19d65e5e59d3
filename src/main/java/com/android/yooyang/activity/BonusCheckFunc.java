/*
 * Rx function that ignores its incoming Long value and, for each value, returns the Observable
 * from the live tab activity's bonus check.
 */
package com.android.yooyang.activity;

import com.android.yooyang.live.net.CheckBonusResultInfo;

import rx.Observable;
import rx.functions.Func1;

class BonusCheckFunc implements Func1<Long, Observable<CheckBonusResultInfo>> {
    final LiveTabActivity activity;

    BonusCheckFunc(LiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<CheckBonusResultInfo> call(Long aLong) {
        return activity.checkIsExistBonus();
    }
}
