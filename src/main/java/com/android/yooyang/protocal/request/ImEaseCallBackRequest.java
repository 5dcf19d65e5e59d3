/*
 * Request body for a message sent to toUserId. bodies holds the message text and its type, and ext
 * holds the sender's display details. When serialised, both nest as JSON objects next to the base
 * request fields. The public fields and the getter and setter pairs expose the same state, so
 * either can be used to fill the request.
 */
package com.android.yooyang.protocal.request;

public class ImEaseCallBackRequest extends BaseRequest {

    public BodiesBean bodies;
    public ExtBean ext;
    public String toUserId;


    public BodiesBean getBodies() {
        return bodies;
    }

    public void setBodies(BodiesBean bodies) {
        this.bodies = bodies;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * Message payload; msg and type are plain strings, copied through without any checking or
     * conversion.
     */
    public static class BodiesBean {

        public String msg;
        public String type;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Sender profile attached to the message; isMember is an int, so it serialises as a number,
     * not a boolean.
     */
    public static class ExtBean {

        public String headImageID;
        public String headImageIDMD5;
        public int isMember;
        public String nickName;

        public String getHeadImageID() {
            return headImageID;
        }

        public void setHeadImageID(String headImageID) {
            this.headImageID = headImageID;
        }

        public String getHeadImageIDMD5() {
            return headImageIDMD5;
        }

        public void setHeadImageIDMD5(String headImageIDMD5) {
            this.headImageIDMD5 = headImageIDMD5;
        }

        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
