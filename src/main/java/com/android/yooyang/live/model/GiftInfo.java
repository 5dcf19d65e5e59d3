package com.android.yooyang.live.model;

import java.util.List;

/**
 * The gift list of a live room, read by Gson: the gifts, how many free gifts the viewer holds and
 * how many free gifts the viewer already gave this anchor.
 */
public class GiftInfo extends ReusltInfo {

    private List<GiftListBean> giftList;
    private int freeGiftNum;
    private int sendFreeGiftNumByLiveUser;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public int getFreeGiftNum() {
        return freeGiftNum;
    }

    public int getSendFreeGiftNumByLiveUser() {
        return sendFreeGiftNumByLiveUser;
    }

    @Override
    public String toString() {
        return "GiftInfo{result=" + result + ", reason='" + reason + "', giftList=" + giftList
                + ", freeGiftNum=" + freeGiftNum + ", sendFreeGiftNumByLiveUser=" + sendFreeGiftNumByLiveUser + "}";
    }

    /**
     * One gift: id, name, price (in coins), picture and web animation, the tip shown when picked,
     * and its flags (1 = yes): a GIF/web gift, sent in a row, animated, a celebration, free, a random
     * gift (randomType), sendable once (doOneTime). giftAnimationNum names the built-in animation it
     * reuses; the four pictures are the frames of its own animation.
     */
    public static class GiftListBean {

        private int giftId;
        private String giftName;
        private int giftPrice;
        private String giftPicIdMD5;
        private String giftUrl;
        private String giftTip;
        private int isGif;
        private int isContinuity;
        private int isAnimation;
        private int isCelebration;
        private int isFree;
        private int randomType;
        private int doOneTime;
        private int giftAnimationNum;
        private String giftAnimationPicMd5One;
        private String giftAnimationPicMd5Two;
        private String giftAnimationPicMd5Three;
        private String giftAnimationPicMd5Four;
        private String giftFileName;
        private int giftIntervalTimeAndroid;

        public String getGiftFileName() {
            return giftFileName;
        }

        public int getGiftIntervalTimeAndroid() {
            return giftIntervalTimeAndroid;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public String getGiftPicIdMD5() {
            return giftPicIdMD5;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public String getGiftTip() {
            return giftTip;
        }

        public int getIsGif() {
            return isGif;
        }

        public int getIsContinuity() {
            return isContinuity;
        }

        public int getIsAnimation() {
            return isAnimation;
        }

        public int getIsCelebration() {
            return isCelebration;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getRandomType() {
            return randomType;
        }

        public int getDoOneTime() {
            return doOneTime;
        }

        public int getGiftAnimationNum() {
            return giftAnimationNum;
        }

        public String getGiftAnimationPicMd5One() {
            return giftAnimationPicMd5One;
        }

        public String getGiftAnimationPicMd5Two() {
            return giftAnimationPicMd5Two;
        }

        public String getGiftAnimationPicMd5Three() {
            return giftAnimationPicMd5Three;
        }

        public String getGiftAnimationPicMd5Four() {
            return giftAnimationPicMd5Four;
        }

        @Override
        public String toString() {
            return "GiftListBean{giftId=" + giftId + ", giftName='" + giftName + "', giftPrice=" + giftPrice
                    + ", isAnimation=" + isAnimation + ", isCelebration=" + isCelebration + ", randomType=" + randomType + "}";
        }
    }
}
