/*
 * Holds the product catalogue that ProductListService builds by passing the server's JSON reply to
 * Gson, which fills each field whose name matches a key exactly and leaves the rest at 0 or null.
 * The outer object carries the reply status, a description with its isShowDesc flag, and
 * productList, one ProductListEntity per item. Price, sale and description values are stored as
 * the server sent them; nothing here formats or validates them.
 */
package com.android.yooyang.pay.model;

import java.util.List;

public class ProductList {

    private String funcID;
    private String description;
    private int isShowDesc;
    private String deviceID;
    private int result;
    private String reason;
    /**
     * Null if the reply omits productList; an empty JSON array yields an empty list instead.
     */
    private List<ProductListEntity> productList;

    public String getFuncID() {
        return funcID;
    }

    public String getDescription() {
        return description;
    }

    public int getIsShowDesc() {
        return isShowDesc;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public List<ProductListEntity> getProductList() {
        return productList;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsShowDesc(int isShowDesc) {
        this.isShowDesc = isShowDesc;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setProductList(List<ProductListEntity> productList) {
        this.productList = productList;
    }

    /**
     * Static so Gson can instantiate list elements without an outer ProductList.
     */
    public static class ProductListEntity {

        /**
         * A double here, whereas PlatformOrderService sends its price as a float, so a value
         * copied from here into setPrice is narrowed to float precision.
         */
        private double price;
        private int productId;
        private String productName;
        private String productDesc;
        /**
         * isSale is an int while sale is a separate string; Gson fills them independently, so
         * either can be present without the other.
         */
        private int isSale;
        private String sale;
        private String priceDesc;
        private String salePicIdMD5;
        /**
         * Stored as a string alongside the numeric productId; neither is derived from the other
         * here.
         */
        private String iosProductId;

        public double getPrice() {
            return price;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public int getIsSale() {
            return isSale;
        }

        public String getSale() {
            return sale;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public String getSalePicIdMD5() {
            return salePicIdMD5;
        }

        public String getIosProductId() {
            return iosProductId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setIsSale(int isSale) {
            this.isSale = isSale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public void setSalePicIdMD5(String salePicIdMD5) {
            this.salePicIdMD5 = salePicIdMD5;
        }

        public void setIosProductId(String iosProductId) {
            this.iosProductId = iosProductId;
        }
    }
}
