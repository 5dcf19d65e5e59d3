/*
 * Room message for a user entering or leaving, carried as UTF-8 JSON. encode writes each field
 * under its own key, plus the sender's user info under "user". The byte[] constructor reads them
 * back, and a field keeps its initial value when its key is absent. writeToParcel and the Parcel
 * constructor move the same fields through an Android Parcel in one fixed order, and CREATOR
 * routes createFromParcel to that constructor. Builder fills a private instance, and build()
 * copies its fields into a new message, so each build returns a separate object.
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
 * 用户进入或离开直播间的消息，进入时可带座驾信息。用 Builder 创建。
 */
@MessageTag(value = "LSD:UserActionMessage", flag = 0)
public class RoomUserActionMessage extends MessageContent {

    /**
     * 消息文字
     */
    public String textContent;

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
     * 1: 进入直播间, 2: 离开, 3: 坐着座驾进入
     */
    public int actionStatus;

    /**
     * 座驾进场图
     */
    public String carEnterImgMD5;

    /**
     * 座驾进场背景图
     */
    public String carEnterBackImgMD5;

    /**
     * 座驾动效图, 为空时不是座驾消息
     */
    public String carKineticImgMD5;

    /**
     * 座驾进场的第二段描述
     */
    public String carEnterDescribeTwo;

    /**
     * 座驾进场时显示的主播昵称
     */
    public String liveUserNickName;

    /**
     * 座驾进场时显示的粉丝昵称
     */
    public String fansUserNickName;

    /**
     * 所在的直播间
     */
    public String targetId;

    /**
     * Leaves every field at its declared default: 0, false, null, and "0" for buyGuardMsg. Builder
     * starts from this constructor.
     */
    public RoomUserActionMessage() {
    }

    /**
     * Every field goes under its own name, then the optional user. A null string leaves its key out.
     */
    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // The int fields go in as JSON numbers and the two super guard flags as JSON booleans;
            // for example, userLevel 12 and superVip1 true give "userLevel":12 and
            // "superVip1":true.
            object.put("textContent", textContent);
            object.put("userLevel", userLevel);
            object.put("vipLevel", vipLevel);
            object.put("isMaxVip", isMaxVip);
            object.put("superVip1", superVip1);
            object.put("superVip2", superVip2);
            // buyGuardMsg is written as a JSON string, for example "buyGuardMsg":"1", unlike the
            // int fields around it.
            object.put("buyGuardMsg", buyGuardMsg);
            object.put("actionStatus", actionStatus);
            object.put("carEnterImgMD5", carEnterImgMD5);
            object.put("carEnterBackImgMD5", carEnterBackImgMD5);
            object.put("carKineticImgMD5", carKineticImgMD5);
            object.put("carEnterDescribeTwo", carEnterDescribeTwo);
            object.put("liveUserNickName", liveUserNickName);
            object.put("fansUserNickName", fansUserNickName);
            object.put("targetId", targetId);
            // getJSONUserInfo comes from MessageContent. User info is written only when the
            // sender's info was set, and it goes in after all the fields, under "user", which the
            // byte[] constructor looks up by that name.
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // A JSONException stops the puts at that field, but the object built so far is still
            // turned into bytes below, so the output can lack the later keys.
            e.printStackTrace();
        }
        try {
            // Uses UTF-8, the same charset the byte[] constructor decodes with, so non-ASCII text
            // and nicknames survive the round trip.
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The inverse of encode; missing keys leave the fields at their defaults.
     */
    public RoomUserActionMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decodes with UTF-8 to match encode.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // If the bytes are not a JSON object, this throws JSONException. It is caught at the
            // end, and every field keeps its initial value.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("textContent")) {
                textContent = jsonObject.optString("textContent");
            }
            if (jsonObject.has("userLevel")) {
                // optInt also converts a decimal or a number given as text; for example,
                // "userLevel":"12" gives 12, and 12.9 gives 12.
                userLevel = jsonObject.optInt("userLevel");
            }
            if (jsonObject.has("vipLevel")) {
                vipLevel = jsonObject.optInt("vipLevel");
            }
            if (jsonObject.has("isMaxVip")) {
                isMaxVip = jsonObject.optInt("isMaxVip");
            }
            if (jsonObject.has("superVip1")) {
                // optBoolean accepts JSON true/false and the strings "true"/"false"; any other
                // value gives false.
                superVip1 = jsonObject.optBoolean("superVip1");
            }
            if (jsonObject.has("superVip2")) {
                superVip2 = jsonObject.optBoolean("superVip2");
            }
            // The has() check is what keeps a default here. Without it, optString would return ""
            // for a missing key, and the "0" default of buyGuardMsg would become "".
            if (jsonObject.has("buyGuardMsg")) {
                buyGuardMsg = jsonObject.optString("buyGuardMsg");
            }
            if (jsonObject.has("actionStatus")) {
                actionStatus = jsonObject.optInt("actionStatus");
            }
            if (jsonObject.has("carEnterImgMD5")) {
                carEnterImgMD5 = jsonObject.optString("carEnterImgMD5");
            }
            if (jsonObject.has("carEnterBackImgMD5")) {
                carEnterBackImgMD5 = jsonObject.optString("carEnterBackImgMD5");
            }
            if (jsonObject.has("carKineticImgMD5")) {
                carKineticImgMD5 = jsonObject.optString("carKineticImgMD5");
            }
            if (jsonObject.has("carEnterDescribeTwo")) {
                carEnterDescribeTwo = jsonObject.optString("carEnterDescribeTwo");
            }
            if (jsonObject.has("liveUserNickName")) {
                liveUserNickName = jsonObject.optString("liveUserNickName");
            }
            if (jsonObject.has("fansUserNickName")) {
                fansUserNickName = jsonObject.optString("fansUserNickName");
            }
            if (jsonObject.has("targetId")) {
                targetId = jsonObject.optString("targetId");
            }
            // The user entry is read last. getJSONObject throws if "user" is not an object; that
            // exception is caught, so every field above is already set but the user info stays
            // unset.
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters and setters only read and assign, with no checks. For example, setActionStatus
     * takes any int, and setBuyGuardMsg(null) replaces the "0" default.
     */
    public String getTextContent() {
        return textContent;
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

    public boolean getSuperVip1() {
        return superVip1;
    }

    public boolean getSuperVip2() {
        return superVip2;
    }

    public String getBuyGuardMsg() {
        return buyGuardMsg;
    }

    public int getActionStatus() {
        return actionStatus;
    }

    public String getCarEnterImgMD5() {
        return carEnterImgMD5;
    }

    public String getCarEnterBackImgMD5() {
        return carEnterBackImgMD5;
    }

    public String getCarKineticImgMD5() {
        return carKineticImgMD5;
    }

    public String getCarEnterDescribeTwo() {
        return carEnterDescribeTwo;
    }

    public String getLiveUserNickName() {
        return liveUserNickName;
    }

    public String getFansUserNickName() {
        return fansUserNickName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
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

    public void setBuyGuardMsg(String buyGuardMsg) {
        this.buyGuardMsg = buyGuardMsg;
    }

    public void setActionStatus(int actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setCarEnterImgMD5(String carEnterImgMD5) {
        this.carEnterImgMD5 = carEnterImgMD5;
    }

    public void setCarEnterBackImgMD5(String carEnterBackImgMD5) {
        this.carEnterBackImgMD5 = carEnterBackImgMD5;
    }

    public void setCarKineticImgMD5(String carKineticImgMD5) {
        this.carKineticImgMD5 = carKineticImgMD5;
    }

    public void setCarEnterDescribeTwo(String carEnterDescribeTwo) {
        this.carEnterDescribeTwo = carEnterDescribeTwo;
    }

    public void setLiveUserNickName(String liveUserNickName) {
        this.liveUserNickName = liveUserNickName;
    }

    public void setFansUserNickName(String fansUserNickName) {
        this.fansUserNickName = fansUserNickName;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Builds a message field by field; build() returns a new message with the values set.
     */
    public static class Builder {
        /**
         * The builder writes into this one private instance and never hands it out. Values given
         * to the builder reach callers only through the copies that build() makes.
         */
        private final RoomUserActionMessage message = new RoomUserActionMessage();

        /**
         * Each setter returns this so calls can chain; setting the same field twice keeps the last
         * value.
         */
        public Builder setTextContent(String textContent) {
            message.textContent = textContent;
            return this;
        }

        public Builder setUserLevel(int userLevel) {
            message.userLevel = userLevel;
            return this;
        }

        public Builder setVipLevel(int vipLevel) {
            message.vipLevel = vipLevel;
            return this;
        }

        public Builder setIsMaxVip(int isMaxVip) {
            message.isMaxVip = isMaxVip;
            return this;
        }

        public Builder setSuperVip1(boolean superVip1) {
            message.superVip1 = superVip1;
            return this;
        }

        public Builder setSuperVip2(boolean superVip2) {
            message.superVip2 = superVip2;
            return this;
        }

        public Builder setBuyGuardMsg(String buyGuardMsg) {
            message.buyGuardMsg = buyGuardMsg;
            return this;
        }

        public Builder setActionStatus(int actionStatus) {
            message.actionStatus = actionStatus;
            return this;
        }

        public Builder setCarEnterImgMD5(String carEnterImgMD5) {
            message.carEnterImgMD5 = carEnterImgMD5;
            return this;
        }

        public Builder setCarEnterBackImgMD5(String carEnterBackImgMD5) {
            message.carEnterBackImgMD5 = carEnterBackImgMD5;
            return this;
        }

        public Builder setCarKineticImgMD5(String carKineticImgMD5) {
            message.carKineticImgMD5 = carKineticImgMD5;
            return this;
        }

        public Builder setCarEnterDescribeTwo(String carEnterDescribeTwo) {
            message.carEnterDescribeTwo = carEnterDescribeTwo;
            return this;
        }

        public Builder setLiveUserNickName(String liveUserNickName) {
            message.liveUserNickName = liveUserNickName;
            return this;
        }

        public Builder setFansUserNickName(String fansUserNickName) {
            message.fansUserNickName = fansUserNickName;
            return this;
        }

        /**
         * Copies every field into a fresh message, so one builder can make several messages, and
         * later builder calls leave earlier messages unchanged. User info is not copied, so a
         * built message has none until setUserInfo is called on it.
         */
        public RoomUserActionMessage build() {
            RoomUserActionMessage built = new RoomUserActionMessage();
            built.textContent = message.textContent;
            built.userLevel = message.userLevel;
            built.vipLevel = message.vipLevel;
            built.isMaxVip = message.isMaxVip;
            built.superVip1 = message.superVip1;
            built.superVip2 = message.superVip2;
            built.buyGuardMsg = message.buyGuardMsg;
            built.actionStatus = message.actionStatus;
            built.carEnterImgMD5 = message.carEnterImgMD5;
            built.carEnterBackImgMD5 = message.carEnterBackImgMD5;
            built.carKineticImgMD5 = message.carKineticImgMD5;
            built.carEnterDescribeTwo = message.carEnterDescribeTwo;
            built.liveUserNickName = message.liveUserNickName;
            built.fansUserNickName = message.fansUserNickName;
            built.targetId = message.targetId;
            return built;
        }
    }


    /**
     * 0 means the Parcel written below holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field, then the parent's toString; a null string prints as null.
        return "RoomUserActionMessage{" +
                "textContent='" + textContent + '\'' +
                ", userLevel=" + userLevel +
                ", vipLevel=" + vipLevel +
                ", isMaxVip=" + isMaxVip +
                ", superVip1=" + superVip1 +
                ", superVip2=" + superVip2 +
                ", buyGuardMsg='" + buyGuardMsg + '\'' +
                ", actionStatus=" + actionStatus +
                ", carEnterImgMD5='" + carEnterImgMD5 + '\'' +
                ", carEnterBackImgMD5='" + carEnterBackImgMD5 + '\'' +
                ", carKineticImgMD5='" + carKineticImgMD5 + '\'' +
                ", carEnterDescribeTwo='" + carEnterDescribeTwo + '\'' +
                ", liveUserNickName='" + liveUserNickName + '\'' +
                ", fansUserNickName='" + fansUserNickName + '\'' +
                ", targetId='" + targetId + '\'' +
                "} " + super.toString();
    }

    /**
     * The fields in declaration order, then the user info; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must go out in exactly the order the Parcel constructor reads them. Moving or
        // adding one on only one side shifts every later read, so an int could be read where a
        // string was written.
        dest.writeString(this.textContent);
        dest.writeInt(this.userLevel);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.isMaxVip);
        // Each boolean goes out as a single byte, 1 or 0. The reader turns any non-zero byte back
        // into true.
        dest.writeByte(this.superVip1 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.superVip2 ? (byte) 1 : (byte) 0);
        dest.writeString(this.buyGuardMsg);
        dest.writeInt(this.actionStatus);
        dest.writeString(this.carEnterImgMD5);
        dest.writeString(this.carEnterBackImgMD5);
        dest.writeString(this.carKineticImgMD5);
        dest.writeString(this.carEnterDescribeTwo);
        dest.writeString(this.liveUserNickName);
        dest.writeString(this.fansUserNickName);
        dest.writeString(this.targetId);
        // User info goes last through the IM library's ParcelUtils, paired with
        // ParcelUtils.readFromParcel at the end of the constructor.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Reads the Parcel in the order writeToParcel wrote it. It is protected, so CREATOR below and
     * any subclass can call it.
     */
    protected RoomUserActionMessage(Parcel in) {
        this.textContent = in.readString();
        this.userLevel = in.readInt();
        this.vipLevel = in.readInt();
        this.isMaxVip = in.readInt();
        this.superVip1 = in.readByte() != 0;
        this.superVip2 = in.readByte() != 0;
        this.buyGuardMsg = in.readString();
        this.actionStatus = in.readInt();
        this.carEnterImgMD5 = in.readString();
        this.carEnterBackImgMD5 = in.readString();
        this.carKineticImgMD5 = in.readString();
        this.carEnterDescribeTwo = in.readString();
        this.liveUserNickName = in.readString();
        this.fansUserNickName = in.readString();
        this.targetId = in.readString();
        // UserInfo.class tells ParcelUtils which type to rebuild.
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android calls createFromParcel when it rebuilds a message from a Parcel, and newArray when
     * it needs a typed array; both only delegate.
     */
    public static final Parcelable.Creator<RoomUserActionMessage> CREATOR = new Parcelable.Creator<RoomUserActionMessage>() {
        @Override
        public RoomUserActionMessage createFromParcel(Parcel source) {
            return new RoomUserActionMessage(source);
        }

        @Override
        public RoomUserActionMessage[] newArray(int size) {
            return new RoomUserActionMessage[size];
        }
    };
}
