/*
 * Turns the hot-post list from the server into the card objects that screens use. Gson fills
 * postedList with flat PostedListBean records, and toCard turns one record into a CommonUser
 * inside a CommonCardItem. On the way it converts the server's flags to booleans and pairs each
 * picture id with its MD5 name through joinPicId.
 */
package com.android.yooyang.domain.newcard;

import android.text.TextUtils;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of hot posts of the community (postedList), read by Gson.
 */
public class PostCardInfo extends ReusltInfo {

    public List<PostedListBean> postedList;

    /**
     * One post with its poster, under the keys of the posted lists. Picture ids come with their
     * MD5 names in parallel lists (picIdsMD5, userPicIdMD5).
     */
    public static class PostedListBean {
        public String postedSetId;
        public String postedId;
        public String channelId;
        public String channelName;
        public String distance;
        public String postedTime;
        public String postedTitle;
        public String content;
        public List<String> picIds;
        public List<String> picIdsMD5;
        public int enjoyNum;
        public int commentNum;
        public int browseNum;
        public int type;
        public int isTopPosted;
        public int isMaxVip;
        public int memberLevel;
        public int superVip1;
        public int superVip2;
        public List<String> topicIds;
        public List<String> topicNames;
        public int postedNum;
        public int isEnjoy;
        public String videoPicUrl;
        public String videoId;
        public String userId;
        public String userName;
        public String userAttribute;
        public String userAge;
        public int userStatus;
        public String isVip;
        public int isMember;
        public String userPicId;
        public String userPicIdMD5;

        /** The card this post shows as; picture ids are joined with their MD5 names as "md5,picId". */
        public CommonCardItem toCard() {
            CommonUser user = new CommonUser();
            // isVip arrives as a string and only the exact text "1" counts, while isMember is an
            // int where only 1 counts; any other value, null included, gives false.
            user.setVip(TextUtils.equals("1", isVip));
            user.setIsMember(isMember == 1);
            user.setUserId(userId);
            user.setUserName(userName);
            user.setUserAttribute(userAttribute);
            user.setAge(userAge);
            user.setState(userStatus);
            user.isMaxVip = isMaxVip;
            user.memberLevel = memberLevel;
            // The MD5 name of the user's picture is stored on its own and also inside the joined
            // picture id built on the next line.
            user.setUserPicIdMD5(userPicIdMD5);
            user.setUserPicId(joinPicId(userPicId, userPicIdMD5));

            CommonCardItem card = new CommonCardItem();
            card.setUser(user);
            card.setPostedSetId(postedSetId);
            card.setPostedId(postedId);
            card.setChannelId(channelId);
            card.setChannelName(channelName);
            card.setDistance(distance);
            card.setPostedTime(postedTime);
            card.setTitle(postedTitle);
            card.setContent(content);
            ArrayList<String> pics = new ArrayList<String>();
            // With no picIds the card still gets an empty list, never null.
            if (picIds != null) {
                for (int i = 0; i < picIds.size(); i++) {
                    // Pairs picture i with MD5 name i. When the MD5 list is null or shorter, that
                    // picture gets no MD5 and joinPicId returns its bare id; for example, 3 picIds
                    // with 2 MD5 names give two joined ids and one plain id.
                    String md5 = picIdsMD5 != null && i < picIdsMD5.size() ? picIdsMD5.get(i) : null;
                    pics.add(joinPicId(picIds.get(i), md5));
                }
            }
            card.setPicIdList(pics);
            card.setEnjoyNum(enjoyNum);
            card.setCommentNum(commentNum);
            card.setBrowseNum(browseNum);
            card.setType(type);
            card.setIsTopPosted(isTopPosted);
            card.isMaxVip = isMaxVip;
            card.memberLevel = memberLevel;
            card.superVip1 = superVip1;
            card.superVip2 = superVip2;
            // Missing or empty topic lists leave the card's topic arrays unset rather than setting
            // them to empty arrays.
            if (topicIds != null && topicIds.size() > 0) {
                card.setTopicIds(topicIds.toArray(new String[topicIds.size()]));
            }
            if (topicNames != null && topicNames.size() > 0) {
                card.setTopicNames(topicNames.toArray(new String[topicNames.size()]));
            }
            // The server's postedNum becomes the card's continue count.
            card.setContinueNum(postedNum);
            // Only 1 counts as enjoyed; any other number gives false.
            card.setIsEnjoy(isEnjoy == 1);
            card.setVideoPicUrl(videoPicUrl);
            card.setVideoId(videoId);
            return card;
        }

        /**
         * Returns picId unchanged, even when it is null, if md5 is empty or
         * BitmapUtil.isPlaceholder reports it against "0_0". Otherwise it joins the two as
         * "md5,picId" and puts "0_0_0" in place of an empty picId, so md5 "ab" with picId "" gives
         * "ab,0_0_0".
         */
        private static String joinPicId(String picId, String md5) {
            if (TextUtils.isEmpty(md5) || BitmapUtil.isPlaceholder(md5, "0_0")) {
                return picId;
            }
            if (TextUtils.isEmpty(picId)) {
                picId = "0_0_0";
            }
            return md5 + "," + picId;
        }
    }
}
