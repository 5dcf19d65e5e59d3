/*
 * Plain data holder for the square banner response. SquareService fills it with Gson from the
 * reply's JSON, so field names must match the response keys. SquareInfo holds the banner list and
 * the funcID, result and reason strings. Each BannerListEntity describes one banner: cover picture
 * ids, target ids, title, type, url and a share flag. The toString methods serve logging.
 */
package com.android.yooyang.square.model;

import android.text.TextUtils;

import java.util.List;

public class SquareInfo {
    /**
     * Stays null when the response has no bannerList key; SquareInfoCallback checks for both null
     * and empty.
     */
    private List<BannerListEntity> bannerList;
    private String funcID;
    private String reason;
    private String result;

    public List<BannerListEntity> getBannerList() {
        return bannerList;
    }

    public String getFuncID() {
        return funcID;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

    public void setBannerList(List<BannerListEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // SquareService logs this after parsing.
        return "SquareInfo{" +
                "funcID='" + funcID + '\'' +
                ", result='" + result + '\'' +
                ", reason='" + reason + '\'' +
                ", bannerList=" + bannerList +
                '}';
    }

    /**
     * Static so that Gson can create entries without an enclosing SquareInfo instance.
     */
    public static class BannerListEntity {
        private String coverPicId;
        private String coverPicIdMD5;
        private String filmId;
        private String postedSetId;
        private String title;
        /**
         * topicId and type are ints, so they stay 0 when the key is missing from the response.
         */
        private int topicId;
        private int type;
        private String url;
        private String videoId;
        /**
         * Kept as the raw response string; getIsShare turns it into a flag.
         */
        private String isShare;

        public String getCoverPicId() {
            return coverPicId;
        }

        public String getCoverPicIdMD5() {
            return coverPicIdMD5;
        }

        public String getFilmId() {
            return filmId;
        }

        /**
         * True only for exactly "1"; null, "0", "true" or any other value give false, and
         * TextUtils.equals accepts null without throwing.
         */
        public boolean getIsShare() {
            boolean rst = false;
            if (TextUtils.equals(this.isShare, "1")) {
                rst = true;
            }
            return rst;
        }

        /**
         * Takes the string form; pass "1" to make getIsShare return true.
         */
        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public String getPostedSetId() {
            return postedSetId;
        }

        public String getTitle() {
            return title;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setCoverPicId(String coverPicId) {
            this.coverPicId = coverPicId;
        }

        public void setCoverPicIdMD5(String coverPicIdMD5) {
            this.coverPicIdMD5 = coverPicIdMD5;
        }

        public void setFilmId(String filmId) {
            this.filmId = filmId;
        }

        public void setPostedSetId(String postedSetId) {
            this.postedSetId = postedSetId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public String toString() {
            // Lists every field except filmId.
            return "BannerListEntity{" +
                    "coverPicId='" + coverPicId + '\'' +
                    ", coverPicIdMD5='" + coverPicIdMD5 + '\'' +
                    ", postedSetId='" + postedSetId + '\'' +
                    ", title='" + title + '\'' +
                    ", topicId=" + topicId +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", isShare='" + isShare + '\'' +
                    '}';
        }
    }


}
