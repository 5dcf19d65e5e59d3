/*
 * Parses a card's detail JSON off the main thread into a CardInfo for
 * CardInfoSupportEmojiActivity. doInBackground builds the author, the posts, the comments and up
 * to four enjoyers. Along the way it writes postUserId, calls newDataItem and stores
 * lightCommentPosition on the activity, finding the highlighted row by matching
 * lightCommentIdString against post and comment ids. Any exception yields null, and onPostExecute
 * on the main thread passes that result, null or not, to fillDataForView and then calls
 * setMyHeadLayoutWork.
 */
package com.android.yooyang.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.yooyang.domain.card.CardContent;
import com.android.yooyang.domain.card.CardEnjoyer;
import com.android.yooyang.domain.card.CardInfo;
import com.android.yooyang.domain.card.Cardcomment;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CardInfoLoadTask extends AsyncTask<JSONObject, Void, CardInfo> {
    final CardInfoSupportEmojiActivity activity;

    @Override
    protected CardInfo doInBackground(JSONObject[] ajsonobject) {

        CardInfo cardInfo;
        // Only the first argument is read, so execute must be given at least one JSONObject.
        JSONObject jsonobject = ajsonobject[0];
        try {
            CommonUser commonUser = parseUser(jsonobject);
            activity.postUserId = commonUser.getUserId();
            activity.newDataItem(jsonobject);
            ArrayList<CardContent> cardContents = new ArrayList<>();
            ArrayList<CardEnjoyer> cardEnjoyers = new ArrayList<>();
            ArrayList<Cardcomment> cardcomments = new ArrayList<>();

            // postedList is read with getString and re-parsed, so the field may hold either a JSON
            // array or its text.
            JSONArray jsonarray1 = new JSONArray(jsonobject.getString("postedList"));
            // pos stays -1 when no post or comment matches lightCommentIdString.
            int pos = -1;
            for (int i = 0, count = jsonarray1.length(); i < count; i++) {
                JSONObject jsonobject4 = jsonarray1.getJSONObject(i);
                // isMain arrives as text; a non-numeric value throws NumberFormatException, which
                // is caught below so the whole task returns null.
                int isMain = Integer.valueOf(jsonobject4.getString("isMain")).intValue();

                ArrayList<String> picIds = RequestBuilder.getInstance(null).parsePicIdsByKey(jsonobject4, "picIdList");
                String postId = jsonobject4.getString("postedId");
                CardContent cardContent = new CardContent(postId, jsonobject4.getString("distance"), jsonobject4.getString("postedTime"), jsonobject4.getString("content"), picIds, isMain);
                if (jsonobject4.has("videoPicUrl")) {
                    cardContent.setVideoPicUrl(jsonobject4.getString("videoPicUrl"));
                }
                if (jsonobject4.has("videoId")) {
                    cardContent.setVideoUrl(jsonobject4.getString("videoId"));
                }
                if (TextUtils.equals(activity.lightCommentIdString, postId)) {
                    cardContent.setLight(true);
                    // For a post, pos is the post index plus one, so index 0 gives 1.
                    pos = i + 1;
                }

                cardContents.add(cardContent);
            }

            //解析评论
            JSONArray cJsonArray = new JSONArray(jsonobject.getString("commentList"));
            // cPics is read by the same index as commentList, so it needs at least as many
            // entries; getString(i) throws otherwise and the task returns null.
            JSONArray cPics = RequestBuilder.getInstance(null).parsePicIdsArray(jsonobject, "commentPicUserList");
            for (int i = 0; i < cJsonArray.length(); i++) {
                JSONObject jsonObject1 = cJsonArray.getJSONObject(i);
                ArrayList<String> cPicIds = RequestBuilder.getInstance(null).parsePicIdsByKey(jsonObject1, "picIdList");

                String cId = jsonObject1.getString("commentId");

                boolean isVip = jsonObject1.getInt("commentUserIsVip") == 1;


                Cardcomment cardcomment = new Cardcomment(cId, jsonObject1.getString("commentUserId"), jsonObject1.getString("commentUserName"), cPics.getString(i), jsonObject1.getString("commentUserAttribute"), isVip, jsonObject1.getString("distance"), jsonObject1.getString("commentTime"), jsonObject1.getString("content"), cPicIds, jsonObject1.getString("replyUserId"), jsonObject1.getString("replyUserName"), jsonObject1.getString("replyContent"), jsonObject1.getInt("isAnonymous"), jsonObject1.getInt("replyIsAnonymous"));

                // optInt treats a missing commentUserIsMember as 0, so the comment is then not a
                // member, unlike the getInt fields nearby, which throw when absent.
                if (1 == jsonObject1.optInt("commentUserIsMember")) {
                    cardcomment.setIsMember(true);
                } else {
                    cardcomment.setIsMember(false);
                }
                cardcomment.commentUserIsMaxVip = jsonObject1.getInt("commentUserIsMaxVip");
                cardcomment.commentUserMemberLevel = jsonObject1.getInt("commentUserMemberLevel");

                cardcomment.setFloor(jsonObject1.getInt("floor"));

                LogUtil.log(CardInfoSupportEmojiActivity.TAG, "comment pics" + cPicIds.size());

                if (TextUtils.equals(activity.lightCommentIdString, cId)) {
                    cardcomment.setLight(true);
                    LogUtil.log(CardInfoSupportEmojiActivity.TAG, " save   lightCommentPosition : " + activity.lightCommentPosition);
                    // Comment rows come after all posts: with 3 posts, the comment at index 2
                    // gives 2 + 3 + 1 = 6. A comment match is checked later, so it replaces any
                    // earlier post match.
                    pos = i + jsonarray1.length() + 1;
                }
                cardcomment.setPostedOwner(TextUtils.equals("1", jsonObject1.getString("isPostedOwner")));
                cardcomment.setReplyCommentId(jsonObject1.getString("replayCommentId"));
                cardcomments.add(cardcomment);
            }


            // Stored once after both loops, so the activity sees only the final match.
            activity.lightCommentPosition = pos;
            JSONArray jsonArray2 = new JSONArray(jsonobject.getString("enjoyerList"));
            JSONArray userPicIds = RequestBuilder.getInstance(null).parsePicIdsArray(jsonobject, "enjoyPicUserIds");
            // At most four enjoyers are built: 7 entries give 4, and 2 entries give 2.
            // enjoyPicUserIds is read by the same index.
            int count = jsonArray2.length() <= 4 ? jsonArray2.length() : 4;
            for (int j = 0; j < count; j++) {
                JSONObject jsonObject1 = jsonArray2.getJSONObject(j);
                CardEnjoyer cardEnjoyer = new CardEnjoyer(jsonObject1.getString("userId"), userPicIds.getString(j));
                cardEnjoyers.add(cardEnjoyer);
            }
            cardInfo = parseCardInfo(commonUser, jsonobject);
            cardInfo.setCardContents(cardContents);
            cardInfo.setCardcomments(cardcomments);
            cardInfo.setCardEnjoyers(cardEnjoyers);

            cardInfo.setTopics(RequestBuilder.getInstance(null).parseTopicList(jsonobject, false));

            return cardInfo;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, JSON or otherwise, becomes null, which onPostExecute still passes to
            // fillDataForView.
            return null;
        }
    }

    /**
     * Builds the CardInfo's scalar fields. The set id comes from activity.postedId, not from the
     * JSON. shareAuth and isPostedSetFocus count as true only for the text "1", while isEnjoy must
     * be the integer 1. Any missing required key throws JSONException.
     */
    private CardInfo parseCardInfo(CommonUser commonUser, JSONObject jsonObject) throws JSONException {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setUser(commonUser);
        cardInfo.setPostedSetId(activity.postedId);
        cardInfo.setChannelId(jsonObject.getString("channelId"));
        cardInfo.setChannelName(jsonObject.getString("channelName"));
        cardInfo.setTitle(jsonObject.getString("postedTitle"));
        cardInfo.setCommentNum(jsonObject.getInt("commentNum"));
        cardInfo.setEnjoyNum(jsonObject.getInt("enjoyNum"));
        cardInfo.setCountNum(jsonObject.getInt("total"));
        cardInfo.setEnjoy(jsonObject.getInt("isEnjoy") == 1);
        cardInfo.setShareURL(jsonObject.getString("shareURL"));
        cardInfo.setShare(TextUtils.equals("1", jsonObject.getString("shareAuth")));
        cardInfo.setShareContent(jsonObject.getString("shareContent"));
        cardInfo.setSharePicURL(jsonObject.getString("sharePicURL"));
        cardInfo.setFollow(TextUtils.equals("1", jsonObject.getString("isPostedSetFocus")));
        // allPicIdList and isHide are optional; when absent, the CardInfo keeps its own defaults.
        if (jsonObject.has("allPicIdList")) {
            cardInfo.setInfoPics(parseStringList(RequestBuilder.getInstance(null).parsePicIdsArray(jsonObject, "allPicIdList")));
        }
        if (jsonObject.has("isHide")) {
            cardInfo.setIsVisible(jsonObject.getBoolean("isHide"));
        }
        return cardInfo;
    }

    /**
     * Copies each element as a string, in order; an empty array gives an empty list.
     */
    public ArrayList<String> parseStringList(JSONArray jsonArray) throws JSONException {
        ArrayList<String> picIds = new ArrayList<>();
        for (int i = 0, j = jsonArray.length(); i < j; i++) {
            picIds.add(jsonArray.getString(i));
        }
        return picIds;
    }


    /**
     * Reads the author from keys prefixed with p. puserName uses optString, so a missing name does
     * not stop parsing; every other key except county is required and throws when absent.
     */
    private CommonUser parseUser(JSONObject jsonObject) throws JSONException {
        CommonUser commonUser = new CommonUser();
        commonUser.setUserId(jsonObject.getString("puserId"));
        commonUser.setUserName(jsonObject.optString("puserName"));
        commonUser.setUserAttribute(jsonObject.getString("puserAttribute"));
        commonUser.setUserPicId(RequestBuilder.getInstance(null).getPicId(jsonObject, "puserPicId"));
        // When present, the county value is stored through setAge.
        if (jsonObject.has("county")) {
            commonUser.setAge(jsonObject.getString("county"));
        }
        commonUser.setVip(jsonObject.getInt("isVip") == 1);
        commonUser.setState(jsonObject.getInt("userStatus"));
        return commonUser;
    }

    @Override
    protected void onPostExecute(CardInfo cardInfo) {
        activity.fillDataForView(cardInfo);
        activity.setMyHeadLayoutWork();
        super.onPostExecute(cardInfo);
    }

    CardInfoLoadTask(CardInfoSupportEmojiActivity cardinfosupportemojiactivity) {
        super();
        activity = cardinfosupportemojiactivity;
    }


}
