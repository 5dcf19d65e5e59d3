package com.android.yooyang.googleplay.model;

import com.android.yooyang.live.model.ReusltInfo;

import java.util.List;

/**
 * The coin packs sold through Google Play: result 0 on success, and the packs with their Play
 * product id (itunsGoodId), coin count and price text.
 */
public class GoogleRechargeListInfo extends ReusltInfo {

    public List<RechargeBean> rechargeList;

    public static class RechargeBean {
        public String itunsGoodId;
        public String coinNum;
        public String money;
        public String coinDiscount;

        @Override
        public String toString() {
            return "RechargeBean{itunsGoodId='" + itunsGoodId + "', coinNum='" + coinNum + "', money='" + money + "'}";
        }
    }
}
