/*
 * Marker Action1 over ReusltInfo that subscribeLD calls for items with a non-zero result.
 */
package com.android.yooyang.protocal

import com.android.yooyang.live.model.ReusltInfo
import rx.functions.Action1

interface OnDataErrorActions : Action1<ReusltInfo> {
}
