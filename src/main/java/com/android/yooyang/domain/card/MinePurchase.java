package com.android.yooyang.domain.card;

import com.android.yooyang.live.model.ReusltInfo;

import java.util.List;

/**
 * One page of the current user's purchase records, read from the server answer by Gson.
 */
public class MinePurchase extends ReusltInfo {

    private List<PurchaseRecordBean> purchaseRecord;

    public List<PurchaseRecordBean> getPurchaseRecord() {
        return purchaseRecord;
    }

    /**
     * One purchase: order and serial number, what was bought, the money, when and how it was paid,
     * and the order status (0: not finished).
     */
    public static class PurchaseRecordBean {

        private String orderNum;
        private String commodityName;
        private String money;
        private String purchaseTime;
        private String payWay;
        private String serialNumber;
        private int orderStatus;

        public String getOrderNum() {
            return orderNum;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getMoney() {
            return money;
        }

        public String getPurchaseTime() {
            return purchaseTime;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
