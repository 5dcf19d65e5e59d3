package com.android.yooyang.commentpush.model;

/**
 * The answer of alertCheck.do: result 0 on success (reason otherwise); isShow 1 when the prompt
 * asking the user to rate the app is to be shown now, with its title and content.
 */
public class ApiResponse {
    public int result;
    public String reason;
    public int isShow;
    public String title;
    public String content;

    @Override
    public String toString() {
        return "ApiResponse{result=" + result + ", reason='" + reason + "', isShow=" + isShow
                + ", title='" + title + "', content='" + content + "'}";
    }
}
