/*
 * Keeps one process-wide gift catalogue. Lists of GiftListBean entries are appended or swapped in,
 * and each entry is also indexed by its gift id in a map, so lookups and the animation and
 * continuity checks go by id. The ordered list and the id map are filled together by every add or
 * set method, and the id-based flag checks expect that id to have been loaded first. Two parallel
 * static arrays pair gift titles with drawable resources by index.
 */
package com.android.yooyang.live.constant;

import com.android.yooyang.R;
import com.android.yooyang.live.model.GiftInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftUtil {


    private GiftUtil() {

    }

    private static GiftUtil instance;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so
     * all callers share one list and one map.
     */
    public static GiftUtil getInstance() {
        if (instance == null) {
            instance = new GiftUtil();
        }
        return instance;
    }


    /**
     * Holds 24 titles, the same eight repeated three times in the order the images array uses, so
     * titles[i] goes with images[i].
     */
    public static final String[] titles = {

            "玫瑰",
            "巧克力",
            "小熊",
            "冰激凌",
            "小明的鼎力支持",
            "王爷的豪车",
            "大师傅的祝福",
            "小红的大头像",
            "玫瑰",
            "巧克力",
            "小熊",
            "冰激凌",
            "小明的鼎力支持",
            "王爷的豪车",
            "大师傅的祝福",
            "小红的大头像",
            "玫瑰",
            "巧克力",
            "小熊",
            "冰激凌",
            "小明的鼎力支持",
            "王爷的豪车",
            "大师傅的祝福",
            "小红的大头像",
    };

    public static final int[] images = {

            R.drawable.icon_gift_rose,
            R.drawable.icon_gift_chocolate,
            R.drawable.icon_gift_bear,
            R.drawable.icon_gift_icecream,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_rose,
            R.drawable.icon_gift_chocolate,
            R.drawable.icon_gift_bear,
            R.drawable.icon_gift_icecream,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_rose,
            R.drawable.icon_gift_chocolate,
            R.drawable.icon_gift_bear,
            R.drawable.icon_gift_icecream,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,
            R.drawable.icon_gift_demo,

    };


    private List<GiftInfo.GiftListBean> giftListBeanList = new ArrayList<GiftInfo.GiftListBean>();
    /**
     * Maps gift id to entry. A later entry whose id is already present replaces the earlier one in
     * the map, while the list keeps both.
     */
    private HashMap<Integer, GiftInfo.GiftListBean> gifts = new HashMap<>();

    public void addRandomGiftListBeanList(List<GiftInfo.GiftListBean> giftListBeen) {
        giftListBeanList.addAll(giftListBeen);
        for (GiftInfo.GiftListBean giftListBean :
                giftListBeen) {
            gifts.put(giftListBean.getGiftId(), giftListBean);
        }
    }

    public void addRandomGiftResultListBeanList(List<GiftInfo.GiftListBean> giftListBeen) {
        giftListBeanList.addAll(giftListBeen);
        for (GiftInfo.GiftListBean giftListBean : giftListBeen) {
            gifts.put(giftListBean.getGiftId(), giftListBean);
        }
    }

    /**
     * Returns null when no loaded entry has this id.
     */
    public GiftInfo.GiftListBean getGiftByID(int giftId) {
        return gifts.get(giftId);
    }

    public List<GiftInfo.GiftListBean> getGiftListBeanList() {
        return giftListBeanList;
    }

    /**
     * Looks the id up in the map, so an id never loaded makes get return null and the call throw a
     * NullPointerException. The flag counts as set only when it equals 1.
     */
    public boolean isAnimationGift(int i) {
        return gifts.get(i).getIsAnimation() == 1;
    }

    public boolean isContinueGift(int i) {
        return gifts.get(i).getIsContinuity() == 1;
    }

    /**
     * True once any load has put at least one entry in the list.
     */
    public boolean isInitGift() {
        return giftListBeanList.size() > 0;
    }

    public boolean isWebGift(GiftInfo.GiftListBean giftListBean) {
        return giftListBean.getIsGif() == 1;

    }

    /**
     * Replaces the list reference with the caller's own list but only adds to the map, so ids from
     * earlier loads still resolve through getGiftByID even when they are absent from the new list.
     */
    public void setGiftListBeanList(List<GiftInfo.GiftListBean> giftListBeanList) {
        this.giftListBeanList = giftListBeanList;
        for (GiftInfo.GiftListBean giftListBean :
                giftListBeanList) {
            gifts.put(giftListBean.getGiftId(), giftListBean);
        }
    }

}
