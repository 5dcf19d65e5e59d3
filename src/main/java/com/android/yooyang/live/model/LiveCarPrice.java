package com.android.yooyang.live.model;

import java.util.List;

/**
 * The prices of one car, read by Gson: whether it is discounted (carIsDiscount 1) and how, a note
 * to show (reminderText) and one entry per length of ownership.
 */
public class LiveCarPrice extends ReusltInfo {

    public String carId;
    public String reminderText;
    public int carIsDiscount;
    public int discountType;
    public List<PriceList> priceList;

    /**
     * One offer: buyDays days for price (or discountPrice when discounted), of type priceType.
     */
    public static class PriceList {
        public int buyDays;
        public String price;
        public String discountPrice;
        public int priceType;
    }
}
