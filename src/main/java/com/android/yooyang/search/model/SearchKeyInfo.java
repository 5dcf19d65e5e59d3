/*
 * Holds the search-keyword response. SearchKeyService fills it with Gson, matching the JSON keys
 * result, reason, funcID and keyWordList to these field names by reflection. Keys absent from the
 * JSON leave result at 0 and the other fields null, and the getters pass these values through
 * unchanged.
 */
package com.android.yooyang.search.model;

import java.util.List;

public class SearchKeyInfo {

    private int result;
    private String reason;
    private String funcID;
    private List<String> keyWordList;

    public String getFuncID() {
        return funcID;
    }

    public List<String> getKeyWordList() {
        return keyWordList;
    }

    public String getReason() {
        return reason;
    }

    public int getResult() {
        return result;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    public void setKeyWordList(List<String> keyWordList) {
        this.keyWordList = keyWordList;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SearchKeyInfo{" +
                "result=" + result +
                ", reason='" + reason + '\'' +
                ", funcID='" + funcID + '\'' +
                ", keyWordList=" + keyWordList +
                '}';
    }
}
