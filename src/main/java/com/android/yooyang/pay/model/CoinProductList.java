/*
 * Holds the coin recharge catalogue that CoinProductListService builds by handing the server's
 * JSON reply to Gson. Gson fills each private field whose name matches a JSON key exactly, so
 * renaming a field leaves it at its default without any error. The outer object carries the reply
 * status (result, reason, funcId) and the user's coin balance, and rechargeList holds one
 * RechargeListBean per offer. A chosen bean is later given to CoinPlatformOrderService, which
 * reads its money, coinNum and goodId into the order request.
 */
package com.android.yooyang.pay.model;

import java.util.List;

public class CoinProductList {

    private String funcId;
    private int result;
    private String reason;
    private int userCoinNum;
    /**
     * Null when the reply has no rechargeList key, because Gson leaves missing fields at their
     * defaults, so check it before iterating.
     */
    private List<RechargeListBean> rechargeList;

    public String getFuncId() {
        return funcId;
    }

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public int getUserCoinNum() {
        return userCoinNum;
    }

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserCoinNum(int userCoinNum) {
        this.userCoinNum = userCoinNum;
    }

    public void setRechargeList(List<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    /**
     * Static so Gson can create each list element without an enclosing CoinProductList instance.
     */
    public static class RechargeListBean {

        /**
         * Sent as the order's money property; as a float it keeps only about seven significant
         * digits.
         */
        private float money;
        /**
         * Kept as a string and forwarded unchanged as the order's coinProduct property.
         */
        private String coinNum;
        private String goodId;
        private String picIdMD5;
        /**
         * Each pay flag is an int copied from the reply; a key absent from the JSON leaves it 0.
         */
        private int isWeChatPay;
        private int isAliPay;
        private int isItunsPay;
        private int isUnionPay;
        private String coinDiscount;

        public float getMoney() {
            return money;
        }

        public String getCoinNum() {
            return coinNum;
        }

        public String getGoodId() {
            return goodId;
        }

        public String getPicIdMD5() {
            return picIdMD5;
        }

        public int getIsWeChatPay() {
            return isWeChatPay;
        }

        public int getIsAliPay() {
            return isAliPay;
        }

        public int getIsItunsPay() {
            return isItunsPay;
        }

        public int getIsUnionPay() {
            return isUnionPay;
        }

        public String getCoinDiscount() {
            return coinDiscount;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setCoinNum(String coinNum) {
            this.coinNum = coinNum;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public void setPicIdMD5(String picIdMD5) {
            this.picIdMD5 = picIdMD5;
        }

        public void setIsWeChatPay(int isWeChatPay) {
            this.isWeChatPay = isWeChatPay;
        }

        public void setIsAliPay(int isAliPay) {
            this.isAliPay = isAliPay;
        }

        public void setIsItunsPay(int isItunsPay) {
            this.isItunsPay = isItunsPay;
        }

        public void setIsUnionPay(int isUnionPay) {
            this.isUnionPay = isUnionPay;
        }

        public void setCoinDiscount(String coinDiscount) {
            this.coinDiscount = coinDiscount;
        }
    }
}
