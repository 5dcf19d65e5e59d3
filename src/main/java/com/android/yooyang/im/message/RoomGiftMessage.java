/*
 * Describes one gift sent in a live room: the text, the gift and its animation settings, combo and
 * random-gift data, and the sender's levels and guard flags. encode writes all sixteen fields and
 * the optional sender as UTF-8 JSON, the byte constructor restores each key that is present, and
 * writeToParcel with the Parcel constructor copy the same sixteen values and the user in a fixed
 * order. Fields are public and also have plain getters and setters, none of which check values.
 */
package com.android.yooyang.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间的送礼消息。
 */
@MessageTag(value = "LSD:GiftMessage", flag = 3)
public class RoomGiftMessage extends MessageContent {

    /**
     * 消息文字
     */
    public String textContent;

    /**
     * 礼物 id
     */
    public int giftID;

    /**
     * May be null; encode then drops its key and a receiver keeps null.
     */
    public String giftName;

    /**
     * 帧动画文件名
     */
    public String giftFileName;

    /**
     * 帧动画的帧间隔
     */
    public int giftIntervalTimeAndroid;

    /**
     * 连击数量
     */
    public int continueNum;

    /**
     * 1: 连发礼物
     */
    public int isContinuity;

    /**
     * 1: 有动画
     */
    public int isAnimation;

    /**
     * 0: 普通礼物, 其他: 随机礼物的类型
     */
    public int randomType;

    /**
     * 随机礼物抽中的礼物 id
     */
    public int randomGiftID;

    /**
     * 发送者的用户等级
     */
    public int userLevel;

    /**
     * 发送者的会员等级
     */
    public int vipLevel;

    /**
     * 1: 最高会员
     */
    public int isMaxVip;

    /**
     * 超级守护 1
     */
    public boolean superVip1;

    /**
     * 超级守护 2
     */
    public boolean superVip2;

    /**
     * "0": 普通消息, "1": 购买守护的通知, "2": 守护发送的消息
     */
    public String buyGuardMsg = "0";

    /**
     * Leaves every int at 0, both flags false and buyGuardMsg at "0" until set.
     */
    public RoomGiftMessage() {
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // Ints and booleans are always written, even when 0 or false, so only a null string or
            // a missing user can remove a key.
            object.put("textContent", textContent);
            object.put("giftID", giftID);
            object.put("giftName", giftName);
            object.put("giftFileName", giftFileName);
            object.put("giftIntervalTimeAndroid", giftIntervalTimeAndroid);
            object.put("continueNum", continueNum);
            object.put("isContinuity", isContinuity);
            object.put("isAnimation", isAnimation);
            object.put("randomType", randomType);
            // randomGiftID is sent whatever randomType is, so a plain gift with randomType 0 still
            // carries randomGiftID, 0 by default.
            object.put("randomGiftID", randomGiftID);
            object.put("userLevel", userLevel);
            object.put("vipLevel", vipLevel);
            object.put("isMaxVip", isMaxVip);
            object.put("superVip1", superVip1);
            object.put("superVip2", superVip2);
            // If buyGuardMsg was set to null the key is dropped, and a receiver then keeps its own
            // initial "0" instead of null.
            object.put("buyGuardMsg", buyGuardMsg);
            // The user goes last and only when getJSONUserInfo returns an object.
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The inverse of encode; missing keys leave the fields at their defaults.
     */
    public RoomGiftMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Bytes that are not a JSON object throw here and skip every field, leaving the values
            // from the field initializers, such as buyGuardMsg "0".
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("textContent")) {
                textContent = jsonObject.optString("textContent");
            }
            if (jsonObject.has("giftID")) {
                // optInt turns a numeric string into its number and anything else into 0, so
                // "giftID":"12" gives 12 and "giftID":"x" gives 0.
                giftID = jsonObject.optInt("giftID");
            }
            if (jsonObject.has("giftName")) {
                giftName = jsonObject.optString("giftName");
            }
            if (jsonObject.has("giftFileName")) {
                giftFileName = jsonObject.optString("giftFileName");
            }
            if (jsonObject.has("giftIntervalTimeAndroid")) {
                giftIntervalTimeAndroid = jsonObject.optInt("giftIntervalTimeAndroid");
            }
            if (jsonObject.has("continueNum")) {
                continueNum = jsonObject.optInt("continueNum");
            }
            if (jsonObject.has("isContinuity")) {
                isContinuity = jsonObject.optInt("isContinuity");
            }
            if (jsonObject.has("isAnimation")) {
                isAnimation = jsonObject.optInt("isAnimation");
            }
            if (jsonObject.has("randomType")) {
                randomType = jsonObject.optInt("randomType");
            }
            if (jsonObject.has("randomGiftID")) {
                randomGiftID = jsonObject.optInt("randomGiftID");
            }
            if (jsonObject.has("userLevel")) {
                userLevel = jsonObject.optInt("userLevel");
            }
            if (jsonObject.has("vipLevel")) {
                vipLevel = jsonObject.optInt("vipLevel");
            }
            if (jsonObject.has("isMaxVip")) {
                isMaxVip = jsonObject.optInt("isMaxVip");
            }
            if (jsonObject.has("superVip1")) {
                // optBoolean accepts true or false, also as the strings "true" and "false"; any
                // other value reads as false.
                superVip1 = jsonObject.optBoolean("superVip1");
            }
            if (jsonObject.has("superVip2")) {
                superVip2 = jsonObject.optBoolean("superVip2");
            }
            if (jsonObject.has("buyGuardMsg")) {
                // A present key replaces the "0" default, so an explicit empty string stays empty.
                buyGuardMsg = jsonObject.optString("buyGuardMsg");
            }
            if (jsonObject.has("user")) {
                // A "user" that is not an object throws from getJSONObject; because it is read
                // last, all gift fields before it are already set when the catch runs.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The getters return the public fields as they are; reading the fields directly gives the same
     * values.
     */
    public String getTextContent() {
        return textContent;
    }

    public int getGiftID() {
        return giftID;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftFileName() {
        return giftFileName;
    }

    public int getGiftIntervalTimeAndroid() {
        return giftIntervalTimeAndroid;
    }

    public int getContinueNum() {
        return continueNum;
    }

    public int getIsContinuity() {
        return isContinuity;
    }

    public int getIsAnimation() {
        return isAnimation;
    }

    public int getRandomType() {
        return randomType;
    }

    public int getRandomGiftID() {
        return randomGiftID;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getIsMaxVip() {
        return isMaxVip;
    }

    /**
     * The boolean getters use the get prefix, not is, so their names follow the field names
     * superVip1 and superVip2.
     */
    public boolean getSuperVip1() {
        return superVip1;
    }

    public boolean getSuperVip2() {
        return superVip2;
    }

    public String getBuyGuardMsg() {
        return buyGuardMsg;
    }

    /**
     * The setters store any value unchecked, for example a negative continueNum or a buyGuardMsg
     * outside "0", "1" and "2"; nothing in this class rejects it.
     */
    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setGiftID(int giftID) {
        this.giftID = giftID;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftFileName(String giftFileName) {
        this.giftFileName = giftFileName;
    }

    public void setGiftIntervalTimeAndroid(int giftIntervalTimeAndroid) {
        this.giftIntervalTimeAndroid = giftIntervalTimeAndroid;
    }

    public void setContinueNum(int continueNum) {
        this.continueNum = continueNum;
    }

    public void setIsContinuity(int isContinuity) {
        this.isContinuity = isContinuity;
    }

    public void setIsAnimation(int isAnimation) {
        this.isAnimation = isAnimation;
    }

    public void setRandomType(int randomType) {
        this.randomType = randomType;
    }

    public void setRandomGiftID(int randomGiftID) {
        this.randomGiftID = randomGiftID;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setIsMaxVip(int isMaxVip) {
        this.isMaxVip = isMaxVip;
    }

    public void setSuperVip1(boolean superVip1) {
        this.superVip1 = superVip1;
    }

    public void setSuperVip2(boolean superVip2) {
        this.superVip2 = superVip2;
    }

    /**
     * Setting null here makes encode drop the key, so receivers see "0" again, while a Parcel copy
     * keeps the null.
     */
    public void setBuyGuardMsg(String buyGuardMsg) {
        this.buyGuardMsg = buyGuardMsg;
    }


    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists the sixteen fields, then appends the base class text.
     */
    @Override
    public String toString() {
        return "RoomGiftMessage{" +
                "textContent='" + textContent + '\'' +
                ", giftID=" + giftID +
                ", giftName='" + giftName + '\'' +
                ", giftFileName='" + giftFileName + '\'' +
                ", giftIntervalTimeAndroid=" + giftIntervalTimeAndroid +
                ", continueNum=" + continueNum +
                ", isContinuity=" + isContinuity +
                ", isAnimation=" + isAnimation +
                ", randomType=" + randomType +
                ", randomGiftID=" + randomGiftID +
                ", userLevel=" + userLevel +
                ", vipLevel=" + vipLevel +
                ", isMaxVip=" + isMaxVip +
                ", superVip1=" + superVip1 +
                ", superVip2=" + superVip2 +
                ", buyGuardMsg='" + buyGuardMsg + '\'' +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written with writeString, which also carries null, so a null field survives
        // the Parcel, unlike the JSON path.
        dest.writeString(this.textContent);
        dest.writeInt(this.giftID);
        dest.writeString(this.giftName);
        dest.writeString(this.giftFileName);
        dest.writeInt(this.giftIntervalTimeAndroid);
        dest.writeInt(this.continueNum);
        dest.writeInt(this.isContinuity);
        dest.writeInt(this.isAnimation);
        dest.writeInt(this.randomType);
        dest.writeInt(this.randomGiftID);
        dest.writeInt(this.userLevel);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.isMaxVip);
        // Booleans go as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.superVip1 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.superVip2 ? (byte) 1 : (byte) 0);
        dest.writeString(this.buyGuardMsg);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads in exactly writeToParcel's order, ints with readInt and strings with readString; one
     * read out of place shifts and corrupts every later field and the user.
     */
    protected RoomGiftMessage(Parcel in) {
        this.textContent = in.readString();
        this.giftID = in.readInt();
        this.giftName = in.readString();
        this.giftFileName = in.readString();
        this.giftIntervalTimeAndroid = in.readInt();
        this.continueNum = in.readInt();
        this.isContinuity = in.readInt();
        this.isAnimation = in.readInt();
        this.randomType = in.readInt();
        this.randomGiftID = in.readInt();
        this.userLevel = in.readInt();
        this.vipLevel = in.readInt();
        this.isMaxVip = in.readInt();
        this.superVip1 = in.readByte() != 0;
        this.superVip2 = in.readByte() != 0;
        this.buyGuardMsg = in.readString();
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * The framework calls this CREATOR to rebuild a RoomGiftMessage from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<RoomGiftMessage> CREATOR = new Parcelable.Creator<RoomGiftMessage>() {
        @Override
        public RoomGiftMessage createFromParcel(Parcel source) {
            return new RoomGiftMessage(source);
        }

        @Override
        public RoomGiftMessage[] newArray(int size) {
            return new RoomGiftMessage[size];
        }
    };
}
