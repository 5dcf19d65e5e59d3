/*
 * Response model for a list of settlement entries, alongside funcId, result and reason. Each entry
 * has its year, month and money amount as strings, and hasPay and settleStatus as ints. The
 * accessors at both levels store and return values as given, with no parsing or checks.
 */
package com.android.yooyang.lvb.model;

import java.util.List;

public class LVBProfitBean {

    private String funcId;
    private int result;
    private String reason;

    /**
     * Null until set. getSettleList returns this same list, so changes by the caller show here.
     */
    private List<SettleListEntity> settleList;

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<SettleListEntity> getSettleList() {
        return settleList;
    }

    public void setSettleList(List<SettleListEntity> settleList) {
        this.settleList = settleList;
    }

    public static class SettleListEntity {
        /**
         * Year and month are strings, so sorting entries by date or doing arithmetic needs parsing
         * first; plain string order puts "10" before "9".
         */
        private String year;
        private String month;
        private int hasPay;
        /**
         * Kept as a string, so the amount's text stays exactly as set and this class does no
         * rounding or math on it.
         */
        private String money;
        /**
         * An int with no range check; 0 when unset.
         */
        private int settleStatus;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public int getHasPay() {
            return hasPay;
        }

        public void setHasPay(int hasPay) {
            this.hasPay = hasPay;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getSettleStatus() {
            return settleStatus;
        }

        public void setSettleStatus(int settleStatus) {
            this.settleStatus = settleStatus;
        }

        /**
         * The outer class has no toString override, so logging it prints only class name and hash
         * code, while each entry prints its fields. Strings appear in single quotes and ints bare;
         * for example year "2020" with hasPay 1 gives year='2020' and hasPay=1.
         */
        @Override
        public String toString() {
            return "SettleListEntity{" +
                    "year='" + year + '\'' +
                    ", month='" + month + '\'' +
                    ", hasPay=" + hasPay +
                    ", money='" + money + '\'' +
                    ", settleStatus=" + settleStatus +
                    '}';
        }
    }
}
