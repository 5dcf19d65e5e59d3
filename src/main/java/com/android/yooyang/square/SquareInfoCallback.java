/*
 * Applies the square banner response to the fragment: without banners the banner container is
 * hidden, otherwise the slider is built from them and set cycling.
 */
package com.android.yooyang.square;

import android.view.View;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.square.model.SquareInfo;

class SquareInfoCallback implements CallBack1<SquareInfo> {
    final SquareFragment fragment;

    SquareInfoCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SquareInfo data) {
        // Null and empty lists are treated alike, so both hide the container.
        if (data.getBannerList() == null || data.getBannerList().size() == 0) {
            fragment.contentFL.setVisibility(View.GONE);
        } else {
            fragment.initSliderLayout(data.getBannerList());
            fragment.mSlider.startAutoCycle(5000L, 5000L, false);
        }
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        return false;
    }
}
