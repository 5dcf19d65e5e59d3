package com.android.yooyang.live.model;

import java.util.List;

/**
 * The head pictures of the users asked for (user/findUserHeadList), one entry per user.
 */
public class LiveUserPics extends ReusltInfo {

    private List<PicInfo> picInfoList;

    public List<PicInfo> getPicInfoList() {
        return picInfoList;
    }

    @Override
    public String toString() {
        return "LiveUserPics{result=" + result + ", reason='" + reason + "', picInfoList=" + picInfoList + "}";
    }

    /**
     * One user's head picture: its id and its MD5 name.
     */
    public static class PicInfo {

        private String userPicId;
        private String userPicIdMD5;

        public String getUserPicId() {
            return userPicId;
        }

        public String getUserPicIdMD5() {
            return userPicIdMD5;
        }

        @Override
        public String toString() {
            return "PicInfo{userPicId='" + userPicId + "', userPicIdMD5='" + userPicIdMD5 + "'}";
        }
    }
}
