/*
 * Public-field data for one live room as shown in lists. It holds stream URLs, ids, avatar and
 * cover ids, viewer count, ranking and co-host status, plus the usual result, reason and function
 * id.
 */
package com.android.yooyang.lvb.model;

import java.util.HashMap;

/**
 * Description：Fragment实况的直播bean
 */

public class LiveInfoList {
    public String pushUrl; //      推流地址
    public String userId;   //      用户ID
    public String livecid;  //      直播间ID(投票直播间的ID)
    public String chatRoomId;    //      聊天室ID
    public String userPicId;    //      头像ID
    public String userPicIdMD5;//      头像Md5
    public String coverPicMD5;    //      预览图
    public String liveNum;  //      直播人数
    public String topic;    //      标題
    public String profession;   //      职业
    public String rmtpPullUrl;  //      拉流地址
    public String liveICONUrl;  //      图片地址
    public int liveType;    //      直播的推荐类型
    public int liveUserType;    //      大v类型：0普通用户圈主；1、签约播主；2、绿V认证圈主；3、黄v认证圈主；100，普通用户
    public int tvType;  //      代表的是压缩图或者IDC图:0:压缩图(转发图)，1:IDC图
    public String distance; //      距离，单位为米
    public String sign; //      签名
    public int isHot;   //      1:代表是【热】标志，0:不是热标志
    /**
     * A String flag, unlike the int isFocus in other beans, so it must be compared as text ("1" or
     * "0").
     */
    public String isFocus;  //      1:关注 0：未关注
    public String userStatus;   //      0：未认证，1：签约主播
    public int position;    //      排名
    public String funcId;
    public String reason;
    public int result;
    public int liveConnectionStatus;    //    1--->查询连麦状态是否可用，2--->开启连麦，3--->查询是否存在连麦人信息
    public int liveConnectStatus;   //     0—无人申请连麦，1—收到连麦请求，2—连麦直播ing，3—连麦状态未知
    /**
     * Keyed by Integer with String values; it stays null unless a caller assigns it.
     */
    public HashMap<Integer,String> liveIDList;    //  用户连麦列表
    public String city;
    public int sortVal;
    public String userName;
    /**
     * A long, while every other time-like field in these beans is a String.
     */
    public long startTime;
    public int sortCoinNum;// Coin值（排序用）
    /**
     * Unlike the public fields above, bonusId and isShowBonus are private and are read and written
     * only through the accessors below.
     */
    private String bonusId;
    private int isShowBonus;

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public int getIsShowBonus() {
        return isShowBonus;
    }

    public void setIsShowBonus(int isShowBonus) {
        this.isShowBonus = isShowBonus;
    }
}
