package com.android.yooyang.live.model;

import java.util.List;

/**
 * The cars (entrance effects) a viewer can own in live rooms, read by Gson. The answer to buying
 * a car has the same form and says whether the purchase raised the user's level (isUpLevelAlert
 * 1, to userLevel).
 */
public class LiveCar extends ReusltInfo {

    public List<Cars> cars;
    public int isUpLevelAlert;
    public int userLevel;

    /**
     * One car: id, name, icon, price for carDays days, its discount type (1 none), whether the user
     * owns it (isPossess 1) and uses it (isEquip 1), and the days left as text.
     */
    public static class Cars {
        public String carId;
        public String carName;
        public String carIconMD5;
        public String carPrice;
        public String carDays;
        public int discountType;
        public int isPossess;
        public int isEquip;
        public String surplusDays;
    }
}
