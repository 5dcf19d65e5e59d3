/*
 * Holds four values (funcId, result, reason and coinNum) behind getters and setters, and can be
 * passed through a Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor when an instance
 * is unpacked.
 */
package com.android.yooyang.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddCoinInfo implements Parcelable {

    private String funcId;
    private int result;
    private String reason;
    private int  coinNum;

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only returns an array
     * of nulls of the requested size.
     */
    public static final Creator<AddCoinInfo> CREATOR = new Creator<AddCoinInfo>() {
        @Override
        public AddCoinInfo createFromParcel(Parcel in) {
            return new AddCoinInfo(in);
        }

        @Override
        public AddCoinInfo[] newArray(int size) {
            return new AddCoinInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values carry no names and are read back by position, so any field added here must be
     * read at the same place, with the same type, in the constructor below.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(funcId);
        parcel.writeInt(result);
        parcel.writeString(reason);
        parcel.writeInt(coinNum);
    }

    protected AddCoinInfo(Parcel parcel) {
        funcId = parcel.readString();
        result = parcel.readInt();
        reason = parcel.readString();
        coinNum = parcel.readInt();
    }

    public AddCoinInfo() {
    }

}
